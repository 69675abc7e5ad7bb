/*
 * Nutz DAO entity for a paper in hd_papers: the DAO fills id with uuid() before insert, and
 * subjects link many-to-many through hd_papers_subject, whose pid holds the paper id and sid the
 * subject id. answer_num caps attempts per answerer, 0 meaning no limit, and create_time is a
 * string that callers set.
 */
package io.v.nutz.hd.models;

import java.util.List;

import org.nutz.dao.entity.annotation.EL;
import org.nutz.dao.entity.annotation.ManyMany;
import org.nutz.dao.entity.annotation.Name;
import org.nutz.dao.entity.annotation.Prev;
import org.nutz.dao.entity.annotation.Table;

/**
 * 试卷
 */
@Table("hd_papers")
public class Hd_papers {

    @Name
    @Prev(els = @EL("uuid()"))
    private String id;

    private String name;

    private String explain_txt;

    /**
     * 可答题次数, 0 为不限
     */
    private int answer_num;

    private Integer fraction;

    private String answer_start_time;

    private String answer_end_time;

    private String create_time;

    /**
     * Filled only by dao.fetchLinks with "subjects"; a plain fetch leaves it null.
     */
    @ManyMany(relation = "hd_papers_subject", from = "pid:id", to = "sid:id")
    private List<Hd_subject> subjects;

    public String getId() {
        return id;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<Hd_subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Hd_subject> subjects) {
        this.subjects = subjects;
    }
}
