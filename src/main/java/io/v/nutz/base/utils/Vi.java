/*
 * Helpers tied to the current request: the logged-in user's unionid, found by the Shiro
 * principal's id, and a cookie value by name.
 */
package io.v.nutz.base.utils;

import io.v.nutz.util.ShiroUtil;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.nutz.dao.Dao;
import org.nutz.dao.Sqls;
import org.nutz.ioc.loader.annotation.IocBean;
import org.nutz.mvc.Mvcs;

@IocBean
public class Vi {

    /**
     * 当前登录用户所在的部门工会
     */
    public static String getUnionId() {
        // Uses the static MVC IoC, so it only works inside a Nutz request; without a login the id
        // parameter is null.
        return Mvcs.getIoc().get(Dao.class).execute(Sqls.fetchString("SELECT unionid FROM `user` WHERE id = @id")
                .setParam("id", ShiroUtil.getPrincipalProperty("id"))).getString();
    }

    public static String getCookie(HttpServletRequest request, String name) {
        // getCookies() is null when the request sends none; the first cookie with the name wins.
        if (request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if (cookie.getName().equals(name)) {
                    return cookie.getValue();
                }
            }
        }
        return null;
    }
}
