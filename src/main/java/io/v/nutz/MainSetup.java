/*
 * Startup hook: when the web app starts it reads init.sql and runs its statements one by one
 * through the IoC Dao; shutdown does nothing.
 */
package io.v.nutz;

import org.nutz.dao.Dao;
import org.nutz.dao.Sqls;
import org.nutz.lang.Files;
import org.nutz.lang.Strings;
import org.nutz.mvc.NutConfig;
import org.nutz.mvc.Setup;

/**
 * 启动时建表 (init.sql), 空库时建第一个账号
 */
public class MainSetup implements Setup {

    public void init(NutConfig nc) {
        Dao dao = nc.getIoc().get(Dao.class);
        // Splits on every semicolon, so init.sql may use ';' only to end statements.
        for (String sql : Files.read("init.sql").split(";")) {
            if (Strings.isNotBlank(sql)) {
                dao.execute(Sqls.create(sql));
            }
        }
    }

    public void destroy(NutConfig nc) {
    }
}
