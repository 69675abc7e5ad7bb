/*
 * End-to-end tests of the question bank and papers modules, also providing the subject and paper
 * builders that AnswerTest reuses. Each builder posts JSON as admin, then reads the new id back
 * from the database by name, so names must be unique across all tests sharing the one database.
 */
package io.v.nutz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.nutz.lang.util.NutMap;

/**
 * 题库与试卷
 */
public class QuizTest extends WebTest {

    /**
     * S is the subject module, P the papers module.
     */
    static final String S = "/platform/hd/zxdt/subject", P = "/platform/hd/zxdt/papers";

    /** a subject with options, those starting with * correct; its id */
    static String subject(String name, String type, String... options) throws Exception {
        // Builds the options as JSON text; a leading "*" marks a correct option and is removed
        // from the text.
        String answer = "";
        for (int i = 0; i < options.length; i++) {
            // Locations run backwards: for three options the first gets 3 and the last 1, so reads
            // in location order list them reversed.
            answer += ",{option_txt:'" + options[i].replace("*", "") + "',is_yes:" + options[i].startsWith("*") + ",location:" + (options.length - i) + "}";
        }
        // substring(1) drops the leading comma, so at least one option is required; with none it
        // throws.
        json(ADMIN, S + "/doAdd", "subject", "{name:'" + name + "',type:'" + type + "',location:1,answer:[" + answer.substring(1) + "]}");
        // Takes the first row with that name, which is why names must not repeat.
        return one("SELECT id FROM hd_subject WHERE name = '" + name + "'");
    }

    static String paper(String name, String... subjects) throws Exception {
        // Creates the paper with answer_num 0 and the given subjects; ids x and y give the array
        // [{id:'x'},{id:'y'}].
        json(ADMIN, P + "/doAdd", "papers", "{name:'" + name + "',answer_num:0}", "subject", "[{id:'" + String.join("'},{id:'", subjects) + "'}]");
        return one("SELECT id FROM hd_papers WHERE name = '" + name + "'");
    }

    @Test
    public void pages() throws Exception {
        assertTrue(http(ADMIN, S).contains("<h2>题库</h2>"));
        assertTrue(http(ADMIN, P).contains("<h2>试卷</h2>"));
    }

    @Test
    public void subjectPageData() throws Exception {
        subject("列表a", "单选", "*a", "b");
        subject("列表b", "多选", "*a", "*b");
        // Both subjects match the keyword; descending name order puts 列表b first.
        NutMap r = json(ADMIN, S + "/pageData", "searchName", "name", "searchKeyword", "列表", "pageOrderName", "name", "pageOrderBy", "desc");
        assertEquals(2, cell(r, "data.pager.recordCount"));
        assertEquals("列表b", cell(r, "data.list[0].name"));
        // The type filter narrows the same search to 列表b alone.
        r = json(ADMIN, S + "/pageData", "type", "多选", "searchName", "name", "searchKeyword", "列表");
        assertEquals(1, cell(r, "data.pager.recordCount"));
        // a search field that is not a plain column name is ignored, so is an empty keyword
        assertEquals(cell(json(ADMIN, S + "/pageData"), "data.pager"),
                cell(json(ADMIN, S + "/pageData", "searchName", "name) OR (1", "searchKeyword", "列表a"), "data.pager"));
        assertEquals(cell(json(ADMIN, S + "/pageData"), "data.pager"), cell(json(ADMIN, S + "/pageData", "searchName", "name", "searchKeyword", ""), "data.pager"));
    }

    @Test
    public void subjectAddAndFindOneInOrder() throws Exception {
        // 甲, 乙, 丙 got locations 3, 2, 1, so ordered by location index 0 is 丙 and the correct 甲 is
        // last.
        NutMap r = json(ADMIN, S + "/findOne", "id", subject("新增题", "单选", "*甲", "乙", "丙"));
        assertEquals("新增题", cell(r, "data.name"));
        assertEquals("丙", cell(r, "data.answer[0].option_txt"));
        assertEquals(true, cell(r, "data.answer[2].is_yes"));
        assertEquals(false, cell(r, "data.answer[1].is_yes"));
    }

    @Test
    public void subjectEdit() throws Exception {
        String id = subject("修改题", "单选", "*甲", "乙");
        NutMap s = json(ADMIN, S + "/findOne", "id", id);
        // With 甲 at 2 and 乙 at 1, answer[0] is 乙, kept and renamed, and answer[1] is 甲, dropped.
        String keep = (String) cell(s, "data.answer[0].id"), drop = (String) cell(s, "data.answer[1].id");
        // Keeps one option by its id, adds one without id, and deletes the other through
        // delOption.
        String edited = "{id:'" + id + "',name:'改后',type:'单选',location:1,answer:[{id:'" + keep + "',subject_id:'" + id + "',option_txt:'乙改',location:1},{option_txt:'丁',is_yes:true,location:2}]}";
        assertEquals(0, cell(json(ADMIN, S + "/doEdit", "subject", edited, "delOption", drop), "code"));
        s = json(ADMIN, S + "/findOne", "id", id);
        assertEquals("改后", cell(s, "data.name"));
        assertEquals("乙改", cell(s, "data.answer[0].option_txt"));
        assertEquals("丁", cell(s, "data.answer[1].option_txt"));
        assertEquals(2, ((java.util.List<?>) cell(s, "data.answer")).size());
        // a failure after the options are dropped rolls all back
        assertEquals(1, cell(json(ADMIN, S + "/doEdit", "subject", "{id:'" + id + "',name:'失败'}", "delOption", keep), "code"));
        assertEquals("乙改", cell(json(ADMIN, S + "/findOne", "id", id), "data.answer[0].option_txt"));
    }

    @Test
    public void subjectDelete() throws Exception {
        String id = subject("删除题", "单选", "*甲");
        String used = subject("在用题", "单选", "*甲");
        paper("在用卷", used);
        // Refused while a paper uses the subject; msg names that paper.
        assertEquals("试卷 [在用卷] 正在使用该题", cell(json(ADMIN, S + "/delete", "id", used), "msg"));
        assertEquals(0, cell(json(ADMIN, S + "/delete", "id", id), "code"));
        // Deleting a subject also deletes its options.
        assertEquals("0", one("SELECT COUNT(*) FROM hd_subject_answer WHERE subject_id = '" + id + "'"));
        assertNull(one("SELECT id FROM hd_subject WHERE id = '" + id + "'"));
    }

    @Test
    public void findSubjectJoinsCorrectOptions() throws Exception {
        subject("选题", "多选", "*甲", "乙", "*丙");
        // searchName may name a qualified column, here sub.name.
        NutMap r = json(ADMIN, P + "/findSubject", "searchName", "sub.name", "searchKeyword", "选题");
        String options = (String) cell(r, "data.list[0].option_txt");
        // option_txt joins the correct options' texts with 、 in no fixed order, so both orders
        // pass.
        assertTrue(options.equals("甲、丙") || options.equals("丙、甲"));
    }

    @Test
    public void paperAddPageDataAndFindOne() throws Exception {
        String id = paper("新卷", subject("卷题一", "单选", "*甲", "乙"), subject("卷题二", "单选", "*甲"));
        assertEquals(1, cell(json(ADMIN, P + "/pageData", "searchName", "name", "searchKeyword", "新卷"), "data.pager.recordCount"));
        NutMap r = json(ADMIN, P + "/findOne", "id", id);
        assertEquals(2, ((java.util.List<?>) cell(r, "data.subjects")).size());
        // Each subject comes with its options; 乙 is first because it has location 1.
        assertEquals("乙", cell(r, "data.subjects[0].answer[0].option_txt"));
    }

    @Test
    public void paperEditAndDelete() throws Exception {
        String id = paper("改卷", subject("旧题", "单选", "*甲")), other = subject("新题", "单选", "*甲");
        // doEdit replaces the paper's subject list, so only 新题 remains.
        json(ADMIN, P + "/doEdit", "papers", "{id:'" + id + "',name:'改后卷'}", "subject", "[{id:'" + other + "'}]");
        NutMap r = json(ADMIN, P + "/findOne", "id", id);
        assertEquals("改后卷", cell(r, "data.name"));
        assertEquals("新题", cell(r, "data.subjects[0].name"));
        assertEquals(1, ((java.util.List<?>) cell(r, "data.subjects")).size());
        // A user with no roles, so the delete is refused with 403 by the Shiro filter.
        sql("INSERT INTO sys_user (id, loginname, password) VALUES ('q1', 'quizzer', SHA2('pw', 256))");
        http("quizzer:pw", P + "/delete", "id", id);
        assertEquals(403, status);
        assertEquals(0, cell(json(ADMIN, P + "/delete", "id", id), "code"));
        // Deleting a paper also removes its rows in hd_papers_subject.
        assertEquals("0", one("SELECT COUNT(*) FROM hd_papers_subject WHERE pid = '" + id + "'"));
        assertNull(one("SELECT id FROM hd_papers WHERE id = '" + id + "'"));
    }
}
