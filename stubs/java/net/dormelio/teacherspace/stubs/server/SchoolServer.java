/*
 * The small replacement of the school's server, written for this project (the real school server
 * is not available). It serves every address of net.dormelio.teacherspace.constant.Constants from
 * the data in stubs/data, on the JDK's own HTTP server, without any Android class.
 */
package net.dormelio.teacherspace.stubs.server;

import static net.dormelio.teacherspace.stubs.server.Json.obj;
import static net.dormelio.teacherspace.stubs.server.SchoolData.list;
import static net.dormelio.teacherspace.stubs.server.SchoolData.map;
import static net.dormelio.teacherspace.stubs.server.SchoolData.maps;
import static net.dormelio.teacherspace.stubs.server.SchoolData.num;
import static net.dormelio.teacherspace.stubs.server.SchoolData.str;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Addresses (see Constants): {@code <Center>/rest/service/<name>/<path args>?<query>}, plus
 * {@code /papers/<file>} for paper page images. Every reply is worked out from the data and the
 * request; sign-in, phones, passwords, read flags and SMS codes live in memory until stop().
 * SMS option types: 1 bind a phone, 2 change the bound phone, 3 reset the password.
 */
public class SchoolServer implements HttpHandler {

    private final HttpServer http;
    private final SchoolData data;
    private final Reports reports;
    /** phone → the unused code sent to it, with the account and option type it was asked for */
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    /** phone → the last code sent to it, used or not */
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    private SchoolServer(int port, SchoolData data) throws IOException {
        this.data = data;
        this.reports = new Reports(data);
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
    }

    /** Starts a server on this port with the data of system property teacherspace.data (default stubs/data). */
    public static SchoolServer start(int port) throws IOException {
        SchoolData data = new SchoolData(new File(System.getProperty("teacherspace.data", "stubs/data")));
        SchoolServer server = new SchoolServer(port, data);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone (there is no real SMS), or null if none was sent. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Port from the first argument, else system property teacherspace.port, else 8080. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("teacherspace.port", "8080"));
        start(port);
        System.out.println("school server on http://127.0.0.1:" + port + "/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getRawPath().split("/");
            List<String> parts = new ArrayList<String>();
            for (String p : path) {
                parts.add(decode(p));
            }
            if (parts.size() == 3 && parts.get(1).equals("papers")) {
                sendPage(ex, parts.get(2));
                return;
            }
            if (parts.size() < 5 || parts.indexOf("service") != 3) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = parts.get(4);
            List<String> args = parts.subList(5, parts.size());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object reply;
            synchronized (this) {
                reply = reply(name, args, query, body, base(ex));
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object reply(String name, List<String> args, Map<String, String> query, String body, String base) {
        if (name.equals("loginM")) {
            return login(arg(args, 0), arg(args, 1));
        } else if (name.equals("messages")) {
            return messages(Long.parseLong(arg(args, 0)), arg(args, 1));
        } else if (name.equals("sms")) {
            return sendCode(arg(args, 0), arg(args, 1), Integer.parseInt(arg(args, 2)));
        } else if (name.equals("smsVerify")) {
            Map<String, Object> r = map(Json.parse(body));
            return verify(str(r, "userCode"), str(r, "phoneNum"), str(r, "verifyCode"), (int) num(r, "optionType"));
        } else if (name.equals("changePwd")) {
            return changePassword(arg(args, 0), arg(args, 1), arg(args, 2));
        } else if (name.equals("userPhone")) {
            return userPhone(arg(args, 0));
        } else if (name.equals("version")) {
            Map<String, Object> m = obj("resultCode", 0, "resultDesc", "成功");
            m.putAll(data.app);
            return m;
        } else if (name.equals("schools")) {
            return searchSchools(arg(args, 0));
        } else if (name.equals("schoolConfig")) {
            return schoolConfig(Long.parseLong(arg(args, 0)), base);
        } else if (name.equals("examLists")) {
            return reports.examLists(maps(list(Json.parse(jsonOf(body)), "queryExamReqInfos")));
        } else if (name.equals("singleExams")) {
            Map<String, String> q = query;
            if (!body.trim().isEmpty()) {
                q = new HashMap<String, String>();
                for (Map.Entry<String, Object> e : map(Json.parse(body)).entrySet()) {
                    q.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
                }
            }
            markRead(q.get("msgId"));
            return reports.single(Long.parseLong(q.get("meId")), Long.parseLong(q.get("seId")),
                    Long.parseLong(q.get("schoolId")), q.get("classIds"));
        } else if (name.equals("multiExams")) {
            return reports.general(Long.parseLong(query.get("meId")), Long.parseLong(query.get("schoolId")), query.get("classIds"));
        } else if (name.equals("studentPapers")) {
            return reports.paper(base, Long.parseLong(query.get("schoolId")), Long.parseLong(query.get("meId")),
                    Long.parseLong(query.get("seId")), query.get("studentId"));
        }
        return null;
    }

    // ---- accounts ----

    /** One "teachers" entry per post (class and course) of the account. */
    private Map<String, Object> login(String userCode, String password) {
        Map<String, Object> t = data.teacher(userCode);
        if (t == null || !str(t, "password").equals(password)) {
            return obj("resultCode", 1, "resultDesc", "用户名或密码错误", "teachers", new ArrayList<Object>());
        }
        List<Object> posts = new ArrayList<Object>();
        for (Map<String, Object> post : maps(list(t, "posts"))) {
            Map<String, Object> school = data.school(num(post, "schoolId"));
            Map<String, Object> c = data.classes.get(str(post, "classId"));
            Map<String, Object> role = data.roles.get(num(post, "roleId"));
            posts.add(obj("userId", post.get("userId"), "userName", userCode, "teacherId", t.get("teacherId"),
                    "teacherName", t.get("teacherName"), "schoolId", school.get("schoolId"),
                    "schoolName", school.get("schoolName"), "gradeId", c.get("gradeId"), "gradeName", c.get("gradeName"),
                    "mobileNum", String.valueOf(t.get("mobileNum")), "classCode", c.get("classId"),
                    "className", c.get("className"), "courseId", post.get("courseId"),
                    "courseName", data.courseName(post.get("courseId")), "termCode", school.get("termCode"),
                    "enterYear", c.get("enterYear"),
                    "role", obj("roleId", role.get("roleId"), "roleName", role.get("roleName"))));
        }
        return obj("resultCode", 0, "resultDesc", "登录成功", "teachers", posts);
    }

    private Map<String, Object> userPhone(String userCode) {
        Map<String, Object> t = data.teacher(userCode);
        if (t == null) {
            return obj("resultCode", -1, "resultDesc", "账号不存在");
        }
        return obj("resultCode", 0, "resultDesc", "成功", "mobileNum", String.valueOf(t.get("mobileNum")));
    }

    /** -2: phone bound to another account (bind / change); -3: not the account's phone (reset). */
    private Map<String, Object> sendCode(String userCode, String phone, int type) {
        Map<String, Object> t = data.teacher(userCode);
        if (t == null) {
            return obj("resultCode", 1, "resultDesc", "账号不存在");
        }
        if (type == 3) {
            if (!phone.equals(t.get("mobileNum"))) {
                return obj("resultCode", -3, "resultDesc", "手机号码不匹配");
            }
        } else {
            Map<String, Object> owner = data.teacherWithPhone(phone);
            if (owner != null && owner != t) {
                return obj("resultCode", -2, "resultDesc", "手机号码已被使用");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, userCode, String.valueOf(type)});
        lastCodes.put(phone, code);
        return obj("resultCode", 0, "resultDesc", "验证码已发送");
    }

    /** A right code is used up; for types 1 and 2 it binds the phone to the account. */
    private Map<String, Object> verify(String userCode, String phone, String code, int type) {
        String[] sent = phone == null ? null : codes.get(phone);
        if (sent == null || !sent[0].equals(code) || !sent[1].equals(userCode) || !sent[2].equals(String.valueOf(type))) {
            return obj("resultCode", -1, "resultDesc", "验证码错误或失效");
        }
        codes.remove(phone);
        if (type == 3) {
            return obj("resultCode", 0, "resultDesc", "验证成功");
        }
        data.teacher(userCode).put("mobileNum", phone);
        return obj("resultCode", 0, "resultDesc", "手机号绑定成功");
    }

    private Map<String, Object> changePassword(String userCode, String password, String again) {
        Map<String, Object> t = data.teacher(userCode);
        if (t == null) {
            return obj("resultCode", -1, "resultDesc", "账号不存在");
        }
        if (password == null || password.isEmpty() || !password.equals(again)) {
            return obj("resultCode", 1, "resultDesc", "两次输入的密码不一致");
        }
        t.put("password", password);
        return obj("resultCode", 0, "resultDesc", "密码修改成功");
    }

    // ---- notices ----

    private Map<String, Object> messages(long schoolId, String userId) {
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : data.messages) {
            if (num(m, "schoolId") == schoolId && str(m, "userId").equals(userId)) {
                mine.add(m);
            }
        }
        Collections.sort(mine, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return str(b, "indbtime").compareTo(str(a, "indbtime"));
            }
        });
        List<Object> rows = new ArrayList<Object>();
        int unread = 0;
        for (Map<String, Object> m : mine) {
            Map<String, Object> exam = data.exam(num(m, "meId"));
            Map<String, Object> subject = exam == null ? null : SchoolData.subject(exam, num(m, "seId"));
            unread += num(m, "isReaded") == 1 ? 0 : 1;
            rows.add(obj("meId", m.get("meId"), "meName", exam == null ? "" : exam.get("meName"),
                    "schoolId", m.get("schoolId"), "seId", m.get("seId"), "isReaded", m.get("isReaded"),
                    "courseId", subject == null ? 0 : subject.get("courseId"),
                    "courseName", subject == null ? "" : data.courseName(subject.get("courseId")),
                    "classId", m.get("classId"), "msgId", m.get("msgId"), "info", m.get("info"),
                    "msgType", m.get("msgType"), "indbtime", m.get("indbtime")));
        }
        return obj("resultCode", 0, "resultDesc", "成功",
                "messageDetail", obj("totalCount", rows.size(), "unReadCount", unread, "messageInfoDetails", rows));
    }

    private void markRead(String msgId) {
        for (Map<String, Object> m : data.messages) {
            if (msgId != null && msgId.equals(str(m, "msgId"))) {
                m.put("isReaded", 1L);
            }
        }
    }

    // ---- schools ----

    private Map<String, Object> searchSchools(String text) {
        String typed = text.trim();
        List<Object> found = new ArrayList<Object>();
        for (Map<String, Object> s : data.schools) {
            if (str(s, "schoolName").contains(typed)) {
                found.add(obj("schoolId", String.valueOf(s.get("schoolId")), "schoolName", s.get("schoolName")));
            }
        }
        return obj("resultCode", 0, "resultDesc", found.isEmpty() ? "没有找到学校" : "成功",
                "schoolNameRegular", typed, "schools", found);
    }

    /** The array JsonUtils.analys_Login_schconfig reads; every address in it is this server's base. */
    private List<Object> schoolConfig(long schoolId, String base) {
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> s = data.school(schoolId);
        if (s == null || s.get("config") == null) {
            return out;
        }
        Map<String, Object> c = map(s.get("config"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><config>");
        for (String tag : Arrays.asList("basecenter", "appcenter", "web", "file", "weike", "digital_camplus")) {
            xml.append('<').append(tag).append(" url=\"").append(tag.equals("file") ? base + "papers/" : base).append("\"/>");
        }
        xml.append("</config>");
        out.add(obj("asId", c.get("asId"), "appId", c.get("appId"), "appName", c.get("appName"),
                "serverId", c.get("serverId"), "serverName", c.get("serverName"), "areaId", s.get("areaId"),
                "areaName", s.get("areaName"), "schoolId", s.get("schoolId"), "schoolName", s.get("schoolName"),
                "status", c.get("status"), "appConfig", xml.toString()));
        return out;
    }

    private void sendPage(HttpExchange ex, String file) throws IOException {
        File f = new File(new File(data.dir, "papers"), file);
        if (!f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
    }

    // ---- HTTP helpers ----

    /** This server's base address as the client reached it, ending in "/". */
    private String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    /**
     * The JSON text of a body: plain JSON (LoadExamData), or a form whose one field holds it
     * (HttpManger.getExamData sends it as a form field with an empty name).
     */
    private static String jsonOf(String body) {
        String b = body.trim();
        if (b.startsWith("{")) {
            return b;
        }
        for (String pair : b.split("&")) {
            String value = decode(pair.substring(pair.indexOf('=') + 1));
            if (value.trim().startsWith("{")) {
                return value.trim();
            }
        }
        throw new IllegalArgumentException("no JSON in body");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return q;
    }

    private static String arg(List<String> args, int i) {
        return i < args.size() ? args.get(i) : "";
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
