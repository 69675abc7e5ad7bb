// Stand-in for the BaseService implementation of a framework that no registry here serves, working on Nutz's Dao.
package cn.wizzer.framework.base.service;

import java.util.List;

import org.nutz.dao.Condition;
import org.nutz.dao.Dao;
import org.nutz.dao.QueryResult;
import org.nutz.dao.Sqls;
import org.nutz.dao.entity.Record;
import org.nutz.dao.pager.Pager;
import org.nutz.dao.sql.Sql;
import org.nutz.dao.util.Daos;
import org.nutz.ioc.loader.annotation.Inject;
import org.nutz.lang.Mirror;

public class BaseServiceImpl<T> implements BaseService<T> {

    @Inject
    protected Dao dao;

    @SuppressWarnings("unchecked")
    protected Class<T> entityClass() {
        return (Class<T>) Mirror.getTypeParam(getClass(), 0);
    }

    public T insert(T obj) {
        return dao.insert(obj);
    }

    public T fetch(String id) {
        return dao.fetch(entityClass(), id);
    }

    public int delete(String id) {
        return dao.delete(entityClass(), id);
    }

    public int clear(Condition cnd) {
        return dao.clear(entityClass(), cnd);
    }

    public int clear(String tableName, Condition cnd) {
        return dao.clear(tableName, cnd);
    }

    public int count(Condition cnd) {
        return dao.count(entityClass(), cnd);
    }

    public int count(Sql sql) {
        sql.setCallback(Sqls.callback.integer());
        dao.execute(sql);
        return sql.getInt();
    }

    public List<Record> list(Sql sql) {
        sql.setCallback(Sqls.callback.records());
        dao.execute(sql);
        return sql.getList(Record.class);
    }

    public QueryResult listPage(Integer pageNumber, Integer pageSize, Sql sql) {
        Pager pager = dao.createPager(pageNumber == null ? 1 : pageNumber, pageSize == null ? 10 : pageSize);
        pager.setRecordCount((int) Daos.queryCount(dao, sql));
        sql.setPager(pager);
        return new QueryResult(list(sql), pager);
    }

    public T fetchLinks(T obj, String regex, Condition cnd) {
        return dao.fetchLinks(obj, regex, cnd);
    }

    public T insertRelation(T obj, String regex) {
        return dao.insertRelation(obj, regex);
    }

    public T insertWith(T obj, String regex) {
        return dao.insertWith(obj, regex);
    }

    public T updateWith(T obj, String regex) {
        return dao.updateWith(obj, regex);
    }

    public int updateIgnoreNull(T obj) {
        return dao.updateIgnoreNull(obj);
    }
}
