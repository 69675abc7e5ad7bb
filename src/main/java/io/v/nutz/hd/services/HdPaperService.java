package io.v.nutz.hd.services;

import cn.wizzer.framework.base.service.BaseServiceImpl;

import io.v.nutz.hd.models.Hd_papers;

import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 试卷
 */
@IocBean
public class HdPaperService extends BaseServiceImpl<Hd_papers> {
}
