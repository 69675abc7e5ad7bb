package io.v.nutz.hd.services;

import cn.wizzer.framework.base.service.BaseServiceImpl;

import io.v.nutz.hd.models.Hd_subject_reply;

import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 答题 回答
 */
@IocBean
public class HdSubjectReplyService extends BaseServiceImpl<Hd_subject_reply> {
}
