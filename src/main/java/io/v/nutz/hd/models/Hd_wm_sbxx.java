/*
 * Nutz DAO entity for a declaration record in hd_wm_sbxx; before insert the DAO fills id with
 * uuid() and hdsbsj with the current time as yyyy-MM-dd HH:mm:ss.
 */
package io.v.nutz.hd.models;

import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 活动 申报信息
 */
@Table("hd_wm_sbxx")
public class Hd_wm_sbxx {

    @Name
    @Prev(els = @EL("uuid()"))
    private String id;

    /**
     * 活动
     */
    private String hdid;

    /**
     * 申报人
     */
    private String hdsbrid;

    /**
     * 作品类型
     */
    private String hdzplx;

    /**
     * 申报时间
     */
    @Prev(els = @EL("now('yyyy-MM-dd HH:mm:ss')"))
    private String hdsbsj;

    public String getId() {
        return id;
    }
}
