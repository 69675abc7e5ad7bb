/*
 * Nutz DAO entity for a question-bank subject in hd_subject, with a uuid() id and a one-to-many
 * list of the options whose subject_id equals this id.
 */
package io.v.nutz.hd.models;

import java.util.List;

import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.Many;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 题库 题目
 */
@Table("hd_subject")
public class Hd_subject {

    @Name
    @Prev(els = @EL("uuid()"))
    private String id;

    private String name;

    private String type;

    private Integer location;

    private String create_time;

    /**
     * Loaded by fetchLinks(subject, "answer", …); callers sort it by the options' location.
     */
    @Many(field = "subject_id")
    private List<Hd_subject_answer> answer;

    public String getId() {
        return id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<Hd_subject_answer> getAnswer() {
        return answer;
    }
}
