/*
 * Nutz DAO entity for one answered subject in hd_subject_reply: the paper, subject and chosen
 * option, who answered, and when.
 */
package io.v.nutz.hd.models;

import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 答题 回答
 */
@Table("hd_subject_reply")
public class Hd_subject_reply {

    @Name
    @Prev(els = @EL("uuid()"))
    private String id;

    private String papers_id;

    private String subject_id;

    private String answer_id;

    /**
     * Answerer key; rows of one submission share it and their create_time, which is how attempts
     * are counted.
     */
    private String unique_id;

    private String create_time;

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
