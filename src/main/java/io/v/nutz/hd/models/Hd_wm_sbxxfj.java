/*
 * Nutz DAO entity for an attachment row in hd_wm_sbxxfj, with a uuid() id filled before insert and
 * a sbxxid link column.
 */
package io.v.nutz.hd.models;

import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 活动 申报附件
 */
@Table("hd_wm_sbxxfj")
public class Hd_wm_sbxxfj {

    @Name
    @Prev(els = @EL("uuid()"))
    private String id;

    private String sbxxid;
}
