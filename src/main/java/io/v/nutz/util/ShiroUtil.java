/*
 * Static helpers over the current Shiro subject, whose principal is the sys_user Record that
 * SysUserRealm stores.
 */
package io.v.nutz.util;

import org.apache.shiro.SecurityUtils;
import org.nutz.dao.entity.Record;

public class ShiroUtil {

    public static boolean hasRole(String role) {
        return SecurityUtils.getSubject().hasRole(role);
    }

    /**
     * 当前登录用户 (sys_user 记录) 的属性, 未登录为 null
     */
    public static Object getPrincipalProperty(String property) {
        // The cast relies on the principal being a Record, as SysUserRealm supplies.
        Record user = (Record) SecurityUtils.getSubject().getPrincipal();
        return user == null ? null : user.get(property);
    }
}
