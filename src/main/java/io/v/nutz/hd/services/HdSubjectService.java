package io.v.nutz.hd.services;

import cn.wizzer.framework.base.service.BaseServiceImpl;

import io.v.nutz.hd.models.Hd_subject;

import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 题目
 */
@IocBean
public class HdSubjectService extends BaseServiceImpl<Hd_subject> {
}
