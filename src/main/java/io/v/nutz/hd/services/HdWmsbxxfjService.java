package io.v.nutz.hd.services;

import cn.wizzer.framework.base.service.BaseServiceImpl;

import io.v.nutz.hd.models.Hd_wm_sbxxfj;

import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 活动 申报附件
 */
@IocBean
public class HdWmsbxxfjService extends BaseServiceImpl<Hd_wm_sbxxfj> {
}
