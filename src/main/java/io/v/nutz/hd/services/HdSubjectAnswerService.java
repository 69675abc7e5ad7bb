/*
 * Answering service: findOne loads a paper with its subjects and their options, both in location
 * order, after checking the attempt limit; doAdd stores one submission. Attempts are distinct
 * create_time values per paper and answerer, so doAdd stamps every reply of a submission with one
 * time.
 */
package io.v.nutz.hd.services;

import cn.wizzer.framework.base.service.BaseServiceImpl;

import io.v.nutz.base.utils.DateUtil;
import io.v.nutz.hd.models.Hd_papers;
import io.v.nutz.hd.models.Hd_subject;
import io.v.nutz.hd.models.Hd_subject_answer;
import io.v.nutz.hd.models.Hd_subject_reply;

import org.nutz.dao.Cnd;
import org.nutz.dao.Sqls;
import org.nutz.ioc.loader.annotation.IocBean;

/**
 * 题目 选项, 及答题
 */
@IocBean
public class HdSubjectAnswerService extends BaseServiceImpl<Hd_subject_answer> {

    /**
     * 保存一次答题, 同一次提交的回答用同一个 create_time
     */
    public void doAdd(Hd_subject_reply[] replyList, String uniqueId) {
        // Times have one-second precision, so two submissions by the same answerer within one
        // second count as one attempt.
        String time = DateUtil.getDate();
        for (Hd_subject_reply reply : replyList) {
            reply.setUnique_id(uniqueId);
            reply.setCreate_time(time);
            dao.insert(reply);
        }
    }

    /**
     * 取试卷及其题目与选项, 已答满 answer_num 次的不能再答
     */
    public Object findOne(String papersId, String uniqueId) {
        Hd_papers papers = dao.fetchLinks(dao.fetch(Hd_papers.class, papersId), "subjects", Cnd.NEW().asc("location"));
        if (papers.getAnswer_num() > 0) {
            // Counts attempts, not reply rows: a two-subject paper answered twice gives four rows
            // but times 2.
            int times = dao.execute(Sqls.fetchInt("SELECT COUNT(DISTINCT create_time) FROM hd_subject_reply WHERE papers_id = @papers_id AND unique_id = @unique_id")
                    .setParam("papers_id", papersId).setParam("unique_id", uniqueId)).getInt();
            // With answer_num 2 and two earlier attempts, times is 2, so the third load is
            // refused.
            if (times >= papers.getAnswer_num()) {
                throw new IllegalStateException("已答题 " + times + " 次, 不能再答");
            }
        }
        for (Hd_subject subject : papers.getSubjects()) {
            dao.fetchLinks(subject, "answer", Cnd.NEW().asc("location"));
        }
        return papers;
    }
}
