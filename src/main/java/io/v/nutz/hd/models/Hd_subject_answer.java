/*
 * Nutz DAO entity for one option of a subject in hd_subject_answer; subject_id points back at
 * Hd_subject.id and is_yes marks a correct option.
 */
package io.v.nutz.hd.models;

import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 题目 选项
 */
@Table("hd_subject_answer")
public class Hd_subject_answer {

    @Name
    @Prev(els = @EL("uuid()"))
    private String id;

    private String subject_id;

    private String option_txt;

    private boolean is_yes;

    /**
     * Display order; reads sort ascending on it, so location 1 comes first.
     */
    private Integer location;

    private String create_time;

    public String getId() {
        return id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
