/*
 * Test harness: starts the web app once per JVM on embedded Jetty at a free port, then offers HTTP
 * helpers that send Basic credentials or replay an anonymous session cookie, and JDBC helpers for
 * setup and checks. status and cookie are static fields each request overwrites, so tests read
 * them right after a call and cannot run in parallel.
 */
package io.v.nutz;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.BeforeClass;
import org.nutz.json.Json;
import org.nutz.lang.util.NutMap;
import org.nutz.mapl.Mapl;

/**
 * Starts the app once from its web.xml on embedded Jetty, against a new database hd_test (test.properties).
 */
public abstract class WebTest {

    /**
     * Admin credentials as loginname:password, sent as HTTP Basic.
     */
    static final String ADMIN = "admin:admin123";
    static Server server;
    static String base;
    /** status of the last request */
    static int status;
    /** the session cookie of the requests without a user */
    static String cookie;

    @BeforeClass
    public static void start() throws Exception {
        // JUnit runs this before each subclass; the static server makes only the first call start
        // the app, so all test classes share one app and one database.
        if (server != null) {
            return;
        }
        // Drops any earlier hd_test so each run starts from scratch.
        execute("jdbc:mariadb://localhost:3306/", "DROP DATABASE IF EXISTS hd_test");
        // Must be set before the server starts so the app reads test.properties.
        System.setProperty("nutz.conf.path.0", "test.properties");
        // Port 0 lets the system pick a free port, read back below into base.
        server = new Server(0);
        // Serves src/main/webapp relative to the working directory, so tests run from the project
        // root.
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    static void sql(String... statements) throws Exception {
        execute("jdbc:mariadb://localhost:3306/hd_test", statements);
    }

    /** the first column of the first row */
    static String one(String query) throws Exception {
        // A new connection as root with an empty password for each query; null when there is no
        // row.
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/hd_test", "root", "");
             ResultSet rs = c.createStatement().executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private static void execute(String url, String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(url, "root", ""); Statement st = c.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    /** user "name:password" or null; a POST of the form when one is given */
    static byte[] send(String user, String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (user != null) {
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
        }
        // Only anonymous requests carry the saved cookie, so signed-in requests never share that
        // session.
        if (user == null && cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            // Writing a body makes HttpURLConnection send a POST.
            c.getOutputStream().write(body);
        }
        // Sends the request; status is saved before the body is read.
        status = c.getResponseCode();
        if (user == null && c.getHeaderField("Set-Cookie") != null) {
            // Keeps only name=value, dropping attributes such as Path.
            cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Replies of 400 and up come from the error stream, which can be null when there is no
        // body.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    static String http(String user, String path, String... form) throws Exception {
        StringBuilder sb = new StringBuilder();
        // form holds name, value pairs and must have even length; only values are URL-encoded, so
        // ("id", "a b") gives id=a+b.
        for (int i = 0; i < form.length; i += 2) {
            sb.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // No pairs means no body, and so a GET.
        byte[] body = form.length == 0 ? null : sb.toString().getBytes(StandardCharsets.UTF_8);
        return new String(send(user, path, "application/x-www-form-urlencoded", body), StandardCharsets.UTF_8);
    }

    static NutMap json(String user, String path, String... form) throws Exception {
        return Json.fromJson(NutMap.class, http(user, path, form));
    }

    /** a value of a JSON answer by its path, such as "data.list[0].name" */
    static Object cell(Object json, String path) {
        return Mapl.cell(json, path);
    }
}
