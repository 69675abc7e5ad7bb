/*
 * Service for declaration records that runs caller-built SQL: list pages it by the form's page
 * number and size, and listMap returns each row as a NutMap.
 */
package io.v.nutz.hd.services;

import cn.wizzer.framework.base.service.BaseServiceImpl;

import io.v.nutz.hd.models.Hd_wm_sbxx;
import io.v.nutz.modules.models.PageForm;

import java.util.List;

import org.nutz.dao.QueryResult;
import org.nutz.dao.Sqls;
import org.nutz.dao.sql.Sql;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.lang.util.NutMap;

/**
 * 活动 申报信息
 */
@IocBean
public class HdWmsbxxService extends BaseServiceImpl<Hd_wm_sbxx> {

    public QueryResult list(PageForm pageForm, Sql sql) {
        return listPage(pageForm.getPageNumber(), pageForm.getPageSize(), sql);
    }

    public List<NutMap> listMap(Sql sql) {
        // Set before execute so the rows are collected as maps.
        sql.setCallback(Sqls.callback.maps());
        dao.execute(sql);
        return sql.getList(NutMap.class);
    }
}
