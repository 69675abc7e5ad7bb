package io.v.nutz.sys.services;

import cn.wizzer.framework.base.service.BaseServiceImpl;

import org.nutz.dao.entity.Record;
import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 用户, 表 sys_user
 */
@IocBean
public class SysUserService extends BaseServiceImpl<Record> {
}
