// Stand-in for the BaseService of a framework that no registry here serves: only the members this project calls.
package cn.wizzer.framework.base.service;

import java.util.List;

import org.nutz.dao.Condition;
import org.nutz.dao.QueryResult;
import org.nutz.dao.entity.Record;
import org.nutz.dao.sql.Sql;

public interface BaseService<T> {

    T insert(T obj);

    T fetch(String id);

    int delete(String id);

    int clear(Condition cnd);

    int clear(String tableName, Condition cnd);

    int count(Condition cnd);

    int count(Sql sql);

    List<Record> list(Sql sql);

    QueryResult listPage(Integer pageNumber, Integer pageSize, Sql sql);

    T fetchLinks(T obj, String regex, Condition cnd);

    T insertRelation(T obj, String regex);

    T insertWith(T obj, String regex);

    T updateWith(T obj, String regex);

    int updateIgnoreNull(T obj);
}
