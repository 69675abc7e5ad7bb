/*
 * Shiro realm that checks username/password tokens against sys_user and derives roles and
 * permissions from the role tables. Authentication fetches the row by loginname and gives the
 * Record itself to Shiro as principal, with its stored password as credentials; authorization
 * reads that Record back to find the user's roles.
 */
package io.v.nutz.sys.shiro;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.subject.PrincipalCollection;
import org.nutz.dao.Cnd;
import org.nutz.dao.Sqls;
import org.nutz.dao.entity.Record;
import org.nutz.dao.sql.Sql;
import org.nutz.integration.shiro.AbstractSimpleAuthorizingRealm;

/**
 * 用户名密码登录, 主体为 sys_user 记录, 密码为 SHA-256 (十六进制)
 */
public class SysUserRealm extends AbstractSimpleAuthorizingRealm {

    public SysUserRealm() {
        // The matcher hashes the submitted password once with SHA-256, unsalted, and compares it
        // with the stored value as hex, so sys_user.password must hold that hex, such as
        // SHA2('pw', 256) in the tests.
        super(new HashedCredentialsMatcher("SHA-256"));
        setAuthenticationTokenClass(UsernamePasswordToken.class);
    }

    /**
     * 父类不校验密码, 这里要校验
     */
    @Override
    protected void assertCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
        // A mismatch throws, which Shiro turns into a failed login.
        if (!getCredentialsMatcher().doCredentialsMatch(token, info)) {
            throw new IncorrectCredentialsException();
        }
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
        Record user = dao().fetch("sys_user", Cnd.where("loginname", "=", ((UsernamePasswordToken) token).getUsername()));
        // Returning null for an unknown loginname makes the login fail.
        return user == null ? null : new SimpleAuthenticationInfo(user, user.getString("password"), getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        Record user = (Record) principals.getPrimaryPrincipal();
        // The LEFT JOIN keeps roles that have no permission, as a row with null permission; a role
        // with several permissions repeats, which the info's sets absorb.
        Sql sql = Sqls.queryRecord("SELECT r.role, p.permission FROM sys_user_role r LEFT JOIN sys_role_permission p ON p.role = r.role WHERE r.userid = @userid");
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
        for (Record r : dao().execute(sql.setParam("userid", user.getString("id"))).getList(Record.class)) {
            info.addRole(r.getString("role"));
            if (r.getString("permission") != null) {
                info.addStringPermission(r.getString("permission"));
            }
        }
        return info;
    }
}
