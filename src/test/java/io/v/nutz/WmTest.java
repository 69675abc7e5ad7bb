/*
 * Integration tests for three web endpoints: the mobile activity submission (W), staff activities
 * (S) and award information (H). people() seeds data once before any test runs: two unions, one
 * unit in each, three users, one role permission for m1 and two hd1 submissions by w2. The winner
 * and export tests rely on those two seeded rows. submitAndSubCount only adds hd2 rows, so the hd1
 * figures stay the same whatever order the tests run in. The tests talk to the server through
 * WebTest helpers, and the last response code is read from status.
 */
package io.v.nutz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.BeforeClass;
import org.junit.Test;
import org.nutz.json.Json;
import org.nutz.lang.util.NutMap;

/**
 * 活动申报, 员工活动, 获奖信息与导出
 */
public class WmTest extends WebTest {

    /**
     * W is served without a login. S answers 401 when no user is given, and H is checked with
     * ADMIN and with user credentials.
     */
    static final String W = "/platform/hd/wm/wmMobile", S = "/platform/staffActivities", H = "/platform/hd/wmhdhjxx";

    @BeforeClass
    public static void people() throws Exception {
        // w1 and m1 get SHA2('pw'), which matches the "1001:pw" and "1002:pw" logins used below.
        // Only m1 gets role A01, which grants hd.wmhd.hjxx1, so w1 has no permission on H.
        sql("INSERT INTO sys_union VALUES ('g1', '一工会', '01'), ('g2', '二工会', '02')",
                "INSERT INTO sys_unit VALUES ('n1', '一车间', 'g1'), ('n2', '二车间', 'g2')",
                "INSERT INTO sys_user VALUES ('w1', '1001', '张丽', SHA2('pw', 256), '女', 'n1'), ('w2', '2001', '李娜', NULL, '女', 'n2'),"
                        + " ('m1', '1002', '王强', SHA2('pw', 256), '男', 'n1')",
                "INSERT INTO sys_user_role VALUES ('m1', 'A01')", "INSERT INTO sys_role_permission VALUES ('A01', 'hd.wmhd.hjxx1')",
                "INSERT INTO hd_wm_sbxx VALUES ('x1', 'hd1', 'w2', '书法', '2025-05-01 10:00:00'), ('x2', 'hd1', 'w2', '绘画', '2025-05-01 10:00:00')");
    }

    /** a multipart entry with one file */
    static NutMap submit(String user, String path, String hdsbrid) throws Exception {
        // Builds the multipart body by hand with the boundary hdtest. Each text part is a boundary
        // line, a header, a blank line and a value, and the file part "files" is followed by the
        // closing "--hdtest--".
        String b = "hdtest", body = "";
        for (String[] f : new String[][]{{"hdid", "hd2"}, {"hdsbrid", hdsbrid}, {"hdzplx", "摄影"}}) {
            body += "--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n";
        }
        body += "--" + b + "\r\nContent-Disposition: form-data; name=\"files\"; filename=\"作品.txt\"\r\n\r\n内容\r\n--" + b + "--\r\n";
        // The body is encoded as UTF-8 so that the Chinese filename and content arrive intact, and
        // the JSON reply is decoded the same way.
        return Json.fromJson(NutMap.class, new String(send(user, path + "/doSubmit", "multipart/form-data; boundary=" + b, body.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
    }

    @Test
    public void pages() throws Exception {
        assertTrue(http(null, W).contains("<h2>活动申报</h2>"));
        http(null, S);
        assertEquals(401, status);
        assertTrue(http(ADMIN, S).contains("<h2>活动申报</h2>"));
        assertTrue(http(ADMIN, H).contains("<h2>获奖信息</h2>"));
    }

    @Test
    public void queryUserByLoginname() throws Exception {
        // Loginname 1001 resolves to w1, unit n1 and union g1. For loginname 1002 (m1), W returns
        // null data while S returns the unit.
        assertEquals("一工会", cell(json(null, W + "/queryUserByLoginname", "loginname", "1001"), "data.unionname"));
        assertNull(cell(json(null, W + "/queryUserByLoginname", "loginname", "1002"), "data"));
        assertEquals("一车间", cell(json(ADMIN, S + "/queryUserByLoginname", "loginname", "1002"), "data.unitname"));
        http(null, S + "/queryUserByLoginname", "loginname", "1002");
        assertEquals(401, status);
    }

    @Test
    public void submitAndSubCount() throws Exception {
        // Before the first submission the answer is "true", and once w1 has submitted it is
        // "false".
        assertEquals("true", http(null, W + "/getSubCount", "userid", "w1"));
        assertEquals("上传成功！", cell(submit(null, W, "w1"), "msg"));
        assertEquals("false", http(null, W + "/getSubCount", "userid", "w1"));
        String id = one("SELECT id FROM hd_wm_sbxx WHERE hdsbrid = 'w1'");
        // The upload directory is named after the id of the new hd_wm_sbxx row.
        assertTrue(new File("target/upload/hd/hdwm/" + id + "/作品.txt").isFile());
        // hdsbsj is set to the time of submission, so it falls within the last minute.
        assertEquals("1", one("SELECT COUNT(*) FROM hd_wm_sbxx WHERE hdsbrid = 'w1' AND hdsbsj >= NOW() - INTERVAL 1 MINUTE"));

        assertEquals("true", http(ADMIN, S + "/getSubCount", "userid", "m1"));
        assertEquals("上传成功！", cell(submit(ADMIN, S, "m1"), "msg"));
        assertEquals("false", http(ADMIN, S + "/getSubCount", "userid", "m1"));
    }

    @Test
    public void winners() throws Exception {
        // Both seeded hd1 rows belong to w2, so they group into one record with hjcount 2 under
        // union g2.
        NutMap r = json(ADMIN, H + "/pageData", "hdid", "hd1", "year", "2025");
        assertEquals(1, cell(r, "data.pager.recordCount"));
        assertEquals(2, cell(r, "data.list[0].hjcount"));
        assertEquals("二工会", cell(r, "data.list[0].ghname"));
        assertEquals(0, cell(json(ADMIN, H + "/pageData", "hdid", "hd1", "year", "2025", "union", "g1"), "data.pager.recordCount"));
        // w2 matches the keyword 李 but belongs to unit n2, so filtering on n1 leaves nothing.
        assertEquals(0, cell(json(ADMIN, H + "/pageData", "hdid", "hd1", "unit", "n1", "searchName", "u.username", "searchKeyword", "李"), "data.pager.recordCount"));
        // neither A06 nor sysadmin: only the own union (一工会)
        assertEquals(0, cell(json("1002:pw", H + "/pageData", "hdid", "hd1", "year", "2025"), "data.pager.recordCount"));
    }

    @Test
    public void exports() throws Exception {
        // With num=1 there is one row per winner (name, loginname, unit, union, count), and row 0
        // is the header.
        Sheet s = WorkbookFactory.create(new ByteArrayInputStream(send(ADMIN, H + "/exportExcel?num=1&hdid=hd1", null, null))).getSheetAt(0);
        assertEquals("李娜 2001 二车间 二工会 2", row(s, 1));
        // With num=2 there is one row per union: g1 appears with zeros, and g2 has 1 participant
        // and 2 prizes.
        s = WorkbookFactory.create(new ByteArrayInputStream(send(ADMIN, H + "/exportExcel?num=2&hdid=hd1", null, null))).getSheetAt(0);
        assertEquals("部门工会 参加人数 应发奖品数", row(s, 0));
        assertEquals("一工会 0 0", row(s, 1));
        assertEquals("二工会 1 2", row(s, 2));
        // the winners of the own union only (一工会), and only with the page's permission
        assertNull(WorkbookFactory.create(new ByteArrayInputStream(send("1002:pw", H + "/exportExcel?num=1&hdid=hd1", null, null))).getSheetAt(0).getRow(1));
        // w1 has no hd.wmhd.hjxx1 permission.
        send("1001:pw", H + "/exportExcel?num=1&hdid=hd1", null, null);
        assertEquals(403, status);
    }

    /**
     * Joins a row's cells with spaces. Numeric cells print as "2.0", so ".0" is removed to give
     * "2", and trim drops the leading space.
     */
    static String row(Sheet s, int n) {
        String re = "";
        for (org.apache.poi.ss.usermodel.Cell c : s.getRow(n)) {
            re += " " + c.toString().replace(".0", "");
        }
        return re.trim();
    }
}
