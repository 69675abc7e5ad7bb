/*
 * Checks the sign-in and permission rules over HTTP: platform actions without valid credentials
 * answer 401, a signed-in user lacking a permission gets 403 on a page yet 200 on its data action,
 * and phone actions need no sign-in at all.
 */
package io.v.nutz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SignInTest extends WebTest {

    @Test
    public void platformNeedsSignIn() throws Exception {
        http(null, "/platform/hd/zxdt/subject/pageData");
        assertEquals(401, status);
        http("admin:wrong", "/platform/hd/zxdt/subject/pageData");
        assertEquals(401, status);
        assertEquals(0, cell(json(ADMIN, "/platform/hd/zxdt/subject/pageData"), "code"));
        assertEquals(200, status);
    }

    @Test
    public void missingPermissionIsRefused() throws Exception {
        // tester gets no roles, so no permissions.
        sql("INSERT INTO sys_user (id, loginname, username, password) VALUES ('t1', 'tester', '测试', SHA2('pw', 256))");
        http("tester:pw", "/platform/hd/zxdt/subject");
        assertEquals(403, status);
        json("tester:pw", "/platform/hd/zxdt/subject/pageData");
        assertEquals(200, status);
    }

    @Test
    public void phoneActionsNeedNoSignIn() throws Exception {
        // An unknown userid still answers, showing the phone action is reachable anonymously.
        assertEquals("true", http(null, "/platform/hd/wm/wmMobile/getSubCount", "userid", "nobody"));
        assertEquals(200, status);
    }
}
