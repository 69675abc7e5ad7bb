/*
 * End-to-end tests of answering papers over HTTP: the admin answering pages, the attempt limit,
 * anonymous phone answering keyed by the session cookie, and the result statistics. Papers and
 * subjects come from QuizTest's builders, and results are checked both in the JSON replies and
 * directly in the database.
 */
package io.v.nutz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 答题, 手机答题与统计
 */
public class AnswerTest extends WebTest {

    /**
     * A is the signed-in answering module, M its phone variant used without sign-in, R the
     * statistics module.
     */
    static final String A = "/platform/hd/zxdt/answer", M = "/platform/hd/zxdt/mobile/answer", R = "/platform/hd/zxdt/result";

    /** a submission choosing the option at location n of the paper's subject */
    static String reply(String papers, int n) throws Exception {
        // Reads the paper's subject and the option at location n by SQL and returns one reply as
        // JSON text. For options "*甲","乙" QuizTest.subject gives 甲 location 2 and 乙 location 1, so
        // reply(id, 1) picks 乙.
        return "[{papers_id:'" + papers + "',subject_id:'" + one("SELECT sid FROM hd_papers_subject WHERE pid = '" + papers + "'")
                + "',answer_id:'" + one("SELECT a.id FROM hd_subject_answer a JOIN hd_papers_subject p ON p.sid = a.subject_id WHERE p.pid = '" + papers + "' AND a.location = " + n) + "'}]";
    }

    @Test
    public void pagesAndPageData() throws Exception {
        assertTrue(http(ADMIN, A).contains("<h2>答题</h2>"));
        assertTrue(http(ADMIN, R).contains("<h2>答题统计</h2>"));
        QuizTest.paper("列表卷", QuizTest.subject("列表卷题", "单选", "甲"));
        assertEquals("列表卷", cell(json(ADMIN, A + "/pageData", "searchName", "name", "searchKeyword", "列表卷"), "data.list[0].name"));
        assertEquals("列表卷", cell(json(ADMIN, R + "/pageData", "searchName", "name", "searchKeyword", "列表卷"), "data.list[0].name"));
    }

    @Test
    public void answerUntilAnswerNumIsReached() throws Exception {
        String id = QuizTest.paper("限次卷", QuizTest.subject("限次题", "单选", "*甲", "乙"));
        // Set by SQL because paper() always creates papers with answer_num 0, meaning unlimited.
        sql("UPDATE hd_papers SET answer_num = 2 WHERE id = '" + id + "'");
        for (int i = 0; i < 2; i++) {
            assertEquals("限次题", cell(json(ADMIN, A + "/findOne", "id", id), "data.subjects[0].name"));
            assertEquals(0, cell(json(ADMIN, A + "/doAdd", "replyList", reply(id, 1)), "code"));
            // Waits past one second so the next submission gets a different create_time and counts
            // as a new attempt.
            Thread.sleep(1100);
        }
        // Two distinct times have reached answer_num 2, so this load is refused with code 1.
        assertEquals(1, cell(json(ADMIN, A + "/findOne", "id", id), "code"));
        // For signed-in users unique_id is the login name, here admin.
        assertEquals("2", one("SELECT COUNT(*) FROM hd_subject_reply WHERE papers_id = '" + id + "' AND unique_id = 'admin'"));
    }

    @Test
    public void phoneAnswerKeyedBySid() throws Exception {
        String id = QuizTest.paper("手机卷", QuizTest.subject("手机题", "单选", "*甲"));
        // Drops the saved session cookie so the phone flow starts a new anonymous session.
        cookie = null;
        assertTrue(http(null, M + "?papers_id=" + id).contains("hd.js"));
        // No id is sent; the paper opened above is found again through the same session cookie.
        assertEquals("手机卷", cell(json(null, M + "/findOne"), "data.name"));
        assertEquals(0, cell(json(null, M + "/doAdd", "replyList", reply(id, 1)), "code"));
        // Anonymous replies use the session id as unique_id: a cookie "sid=X" must match unique_id
        // X.
        assertEquals(cookie, "sid=" + one("SELECT unique_id FROM hd_subject_reply WHERE papers_id = '" + id + "'"));
    }

    @Test
    public void resultCountsDistinctAnswerers() throws Exception {
        String id = QuizTest.paper("统计卷", QuizTest.subject("统计题", "单选", "*甲", "乙"));
        // A second answerer, its password stored as the SHA-256 hex the realm compares.
        sql("INSERT INTO sys_user (id, loginname, password) VALUES ('a2', 'answerer', SHA2('pw', 256))");
        // admin submits the same option twice, yet its count below is 1: statistics count
        // answerers, not submissions.
        json(ADMIN, A + "/doAdd", "replyList", reply(id, 1));
        json(ADMIN, A + "/doAdd", "replyList", reply(id, 1));
        json("answerer:pw", A + "/doAdd", "replyList", reply(id, 2));
        String subject = one("SELECT sid FROM hd_papers_subject WHERE pid = '" + id + "'");
        // Statistics are keyed by subject id, each holding yxs (2 answerers here) and one count
        // per option id.
        Object r = cell(json(ADMIN, R + "/findOne", "id", id), "data." + subject);
        assertEquals(2, cell(r, "yxs"));
        assertEquals(1, cell(r, one("SELECT id FROM hd_subject_answer WHERE subject_id = '" + subject + "' AND location = 1")));
        assertEquals(1, cell(r, one("SELECT id FROM hd_subject_answer WHERE subject_id = '" + subject + "' AND location = 2")));
    }
}
