// Stand-in for the remote-access gateway: the REST API (/api/enwas/...), the TLS tunnel (VpnSSL /
// TelnelioVpnService frames) and the per-app proxy (SocketProxy frames) that the app talks to,
// served on 127.0.0.1 from seed.json with the state kept in memory. Also serves the web apps'
// login pages and an RDP peer for the RDP apps that point at 127.0.0.1.
package com.telnelio.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class GatewayStub {
    static final Gson GSON = new Gson();
    static final SecureRandom RND = new SecureRandom();
    static final String COOKIE = "JSESSIONID";
    static final long CODE_LIFE_MS = 300_000;
    static final byte[] AUTH_OK = {1, 2, 0, 12, -128, 1, 0, 4, 1, 0, 0, 0};   // ByteUtil.VPN_AUTH_SUCCESS
    static final byte[] AUTH_FAIL = {1, 2, 0, 12, -128, 1, 0, 4, 0, 0, 0, 1};
    static final byte[] HEARTBEAT_REPLY = {1, 2, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0};

    static JsonObject db;                                                     // seed data, changed by the calls
    static final Map<String, Session> sessions = new ConcurrentHashMap<>();   // cookie -> session
    static final Map<String, String[]> codes = new ConcurrentHashMap<>();     // "sms:user" -> {code, expiry}
    static final Map<String, String> captchas = new ConcurrentHashMap<>();    // user -> dynamic code
    static final Map<String, AtomicLong> usedBytes = new ConcurrentHashMap<>();
    static int httpPort = 8443, tunnelPort = 9443;
    static boolean plain;

    static class Session {
        final String cookie = hex(16), token = hex(16), user;
        final AtomicLong bytes = new AtomicLong();
        Session(String user) { this.user = user; }
    }

    public static void main(String[] a) throws Exception {
        String seed = System.getProperty("gateway.seed", "seed.json");
        for (int i = 0; i < a.length; i++) {
            switch (a[i]) {
                case "--http-port": httpPort = Integer.parseInt(a[++i]); break;
                case "--tunnel-port": tunnelPort = Integer.parseInt(a[++i]); break;
                case "--plain": plain = true; break;
                default: throw new IllegalArgumentException("unknown option " + a[i]);
            }
        }
        db = JsonParser.parseString(Files.readString(Path.of(seed))).getAsJsonObject();
        for (JsonObject u : list(db, "users")) {
            if (u.has("pwd_age_days")) u.addProperty("pwd_modify_time", time(now() - num(u, "pwd_age_days") * 86_400_000L));
        }
        SSLContext ssl = selfSigned();
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpServer http;
        if (plain) {
            http = HttpServer.create(new InetSocketAddress(lo, httpPort), 50);
        } else {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, httpPort), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http = https;
        }
        http.createContext("/", GatewayStub::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        // The app opens the tunnel (VpnSSL) and the per-app proxy (SocketProxy) both on
        // vpnIp:gated_port; the auth frame's method byte tells them apart.
        listen(ssl.getServerSocketFactory().createServerSocket(tunnelPort, 50, lo), GatewayStub::gated);
        Set<Integer> peers = new LinkedHashSet<>();
        for (JsonObject app : list(db, "rdp_apps")) {
            if (Set.of("127.0.0.1", "localhost").contains(str(app, "host_or_ip"))) peers.add((int) num(app, "port"));
        }
        for (int port : peers) listen(new ServerSocket(port, 50, lo), GatewayStub::rdpPeer);
        System.out.println("gateway stand-in: " + (plain ? "http" : "https") + "://127.0.0.1:" + httpPort
                + "  tunnel/proxy tls 127.0.0.1:" + tunnelPort
                + "  rdp peer " + peers + "  seed " + seed);
    }

    interface Conn { void run(Socket s) throws Exception; }

    static void listen(ServerSocket server, Conn conn) {
        new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> {
                        try (s) { conn.run(s); } catch (Exception e) { System.out.println("port " + s.getLocalPort() + ": " + (e instanceof EOFException ? "closed" : e)); }
                    }).start();
                } catch (IOException e) {
                    System.out.println("accept: " + e);
                }
            }
        }).start();
    }

    /** A self-signed RSA certificate for 127.0.0.1 made by the JDK's keytool; the app accepts a
     *  self-signed one, and its tunnel and proxy check that it names the address they dial. */
    static SSLContext selfSigned() throws Exception {
        Path dir = Files.createTempDirectory("gateway-stub"), ks = dir.resolve("gateway.p12");
        char[] pw = "changeit".toCharArray();
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "gateway", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                "-keystore", ks.toString(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) { k.load(in, pw); }
        Files.delete(ks);
        Files.delete(dir);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, pw);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    // ---------------------------------------------------------------- HTTP

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            if (path.startsWith("/web/")) {
                webPage(ex, path.substring(5), body);
            } else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/enwas/")) {
                boolean json = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("json");
                JsonObject in = body.isBlank() ? new JsonObject() : json ? JsonParser.parseString(body).getAsJsonObject() : form(body);
                JsonObject out;
                synchronized (GatewayStub.class) {
                    out = api(path.substring(11), in, session(ex), ex);
                }
                System.out.println("POST " + path + " -> " + str(out, "msg") + (num(out, "code") != 0 ? ", code " + num(out, "code") : ""));
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static JsonObject form(String body) {
        JsonObject o = new JsonObject();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) o.addProperty(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return o;
    }

    /** The app keeps every Set-Cookie segment and sends them back joined by ";", in any order. */
    static Session session(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                Session s = part.trim().startsWith(COOKIE + "=") ? sessions.get(part.trim().substring(COOKIE.length() + 1)) : null;
                if (s != null) return s;
            }
        }
        return null;
    }

    static JsonObject api(String p, JsonObject in, Session s, HttpExchange ex) throws Exception {
        // Calls made before log-in: log-in screen, register, forgot password, device binding,
        // second factor, forced password change.
        JsonObject u = user(str(in, p.startsWith("admin/signature/") ? "userName" : "name"));
        switch (p) {
            case "pg/login": return login(in, ex);
            case "pg/logout": if (s != null) sessions.remove(s.cookie); return ok();
            case "admin/register": return register(in);
            case "admin/audit/all": {
                JsonArray groups = new JsonArray();
                for (JsonObject g : list(db, "groups")) groups.add(pick(g, "groupId", "groupName"));
                return ok("data", groups);
            }
            case "user/query/getPhoneOrMail":
                return u == null ? fail("用户不存在") : ok("phone", str(u, "tel"), "mail", str(u, "email"));
            case "user/getRule":
                return u == null ? fail("用户不存在") : ok("data", obj("count", 1, "items", List.of(rule(u))));
            case "mobile/sendMessage": return sendCode("sms", u, str(in, "type"));
            case "mail/sendMailForName": return sendCode("mail", u, str(in, "type"));
            case "admin/signature/sendEmail": return sendCode("mail", u, str(in, "mailType"));
            case "admin/signature/auditType":
                return u == null ? fail("用户不存在") : ok("data", obj("flag", str(rule(u), "signature_type"),
                        "liveTime", "120", "tel", str(u, "tel"), "email", str(u, "email")));
            case "admin/signature/add": return bindDevice(in, s);
            case "client/user/createCode": {
                JsonObject byId = find(list(db, "users"), "id", str(in, "id"));
                return byId == null ? fail("用户不存在") : ok("dynamic_code", newCaptcha(byId));
            }
            case "user/modify":
                if (u == null || (s != null && !s.user.equals(str(u, "user_name")))) return fail("用户不存在");
                return str(u, "password").equalsIgnoreCase(str(in, "old_password")) ? setPwd(u, in) : fail("原密码错误");
            case "user/mailModifyPasswd":
            case "user/mobileModifyPasswd":
                String key = (p.contains("mail") ? "mail:" : "sms:") + str(in, "name");
                if (u == null || !checkCode(key, str(in, "auth_code"), false)) return fail("验证码错误或已过期");
                JsonObject r = setPwd(u, in);
                if (num(r, "code") == 0) codes.remove(key);
                return r;
            default: break;
        }
        if (s == null) return fail("sessiontimeout");
        u = user(s.user);
        String uid = str(u, "id");
        switch (p) {
            case "collect/list": return userReply(u, "success", s);
            case "resource/getWebList": {
                List<JsonElement> all = new ArrayList<>();
                for (JsonObject app : list(db, "web_apps")) all.add(webRes(u, app));
                return ok("data", obj("count", all.size(), "items", page(all, num(in, "page"), num(in, "page_size"))),
                        "http", plain ? "http://" + host(ex) : "", "https", plain ? "" : "https://" + host(ex));
            }
            case "go/apps/list": {
                List<JsonElement> all = new ArrayList<>();
                for (JsonObject app : list(db, "rdp_apps")) all.add(rdpRes(u, app, 0));
                return ok("data", obj("rdp_res", page(all, num(in, "page"), num(in, "page_size"))));
            }
            case "go/apps/listForRecommend": {
                JsonObject rec = db.getAsJsonObject("recommend");
                JsonArray keys = new JsonArray();
                for (JsonElement e : arr(rec, "web")) keys.add("web:" + e.getAsString());
                for (JsonElement e : arr(rec, "rdp")) keys.add("rdp:" + e.getAsString());
                return ok("data", appLists(u, keys));
            }
            case "go/apps/listForFavorites": return ok("data", appLists(u, arr(u, "fav")));
            case "go/apps/listHistory": return ok("data", appLists(u, arr(u, "history")));
            case "go/apps/addHistory": {
                String key = ("1".equals(str(in, "app_type")) ? "rdp:" : "web:") + str(in, "resource_id");
                if (app(key) == null) return fail("应用不存在");
                JsonArray h = new JsonArray();
                h.add(obj("app", key, "time", now() / 1000));
                for (JsonObject e : list(u, "history")) if (!str(e, "app").equals(key) && h.size() < 20) h.add(e);
                u.add("history", h);
                return ok();
            }
            case "client/collect/modifyFavorites": {
                String key = (num(in, "app_type") == 1 ? "rdp:" : "web:") + str(in, "resource_id");
                if (!str(in, "user_id").equals(uid)) return fail("无权限");
                if (app(key) == null) return fail("应用不存在");
                arr(u, "fav").remove(GSON.toJsonTree(key));
                if (num(in, "is_collect") == 1) arr(u, "fav").add(key);
                return ok();
            }
            case "go/apps/listAppsForTu": return ok("data", obj("apps_res", arr(db, "tunnel_apps")));
            case "flow/list": return ok("data", obj("items", obj("flow_current", s.bytes.get())));
            case "client/user/userRule": return ok("user_rule_res", rule(u));
            case "admin/charging/package/user/close/available": return ok("data", arr(u, "plans"));
            case "admin/charging/package/user/packageInfo":
                return ok("data", obj("sumFollow", num(u, "flow_total_mb"), "remainFollow", remainMb(u)));
            case "admin/charging/account/one": return ok("data", obj("remainFlow", remainMb(u)));
            case "user/modifyUserName":
                if (!str(in, "id").equals(uid)) return fail("无权限");
                if (num(rule(u), "is_update_info") != 1) return fail("策略不允许修改用户信息");
                for (String k : new String[]{"full_name", "email", "tel"}) if (in.has(k)) u.addProperty(k, str(in, k));
                return ok();
            case "userLoginType/list": {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : list(db, "messages")) if (str(m, "user").equals(s.user)) mine.add(m);
                mine.sort((x, y) -> Long.compare(num(y, "time"), num(x, "time")));
                return ok("data", obj("msg", mine, "login_type", arr(u, "login_type")));
            }
            case "userLoginType/changeMsgStatus": {
                JsonObject m = find(list(db, "messages"), "id", str(in, "msg_id"));
                if (m == null || !str(m, "user").equals(s.user)) return fail("消息不存在");
                m.addProperty("status", 0);
                return ok();
            }
            case "client/userLoginType/changeAllMsgStatus":
                for (JsonObject m : list(db, "messages")) if (str(m, "user").equals(s.user)) m.addProperty("status", 0);
                return ok();
            case "client/userLoginType/delChooseMsg": {
                Set<String> ids = new LinkedHashSet<>();
                for (JsonElement e : arr(in, "msg_id")) ids.add(e.getAsString());
                JsonArray keep = new JsonArray();
                for (JsonObject m : list(db, "messages")) if (!str(m, "user").equals(s.user) || !ids.contains(str(m, "id"))) keep.add(m);
                db.add("messages", keep);
                return ok();
            }
            case "admin/signature/list": {
                JsonArray mine = new JsonArray();
                for (JsonObject d : list(db, "devices")) if (str(d, "user").equals(s.user)) mine.add(pick(d, "id", "termType", "hdName"));
                return ok("data", mine);
            }
            case "admin/signature/del": {
                JsonObject d = find(list(db, "devices"), "id", str(in, "id"));
                if (d == null || !str(d, "user").equals(s.user)) return fail("设备不存在");
                arr(db, "devices").remove(d);
                return ok();
            }
            case "admin/webTerminal/getTerminalList": return terminals(u, in, false);
            case "admin/webTerminal/getRemoteList": return terminals(u, in, true);
            case "admin/webTerminal/getTerminal": return ok("data", arr(group(u), "terminal_types"));
            case "admin/webTerminal/getRemote": return ok("data", arr(group(u), "remote_types"));
            case "admin/webTerminal/check":
                if (!allowed(u, str(in, "protocol"))) return fail("无权限使用该协议");
                return str(in, "ipAddr").isEmpty() ? fail("主机地址为空") : ok();
            case "admin/webTerminal/add":
            case "admin/webTerminal/modify": {
                if (!allowed(u, str(in, "protocol"))) return fail("无权限使用该协议");
                if (str(in, "name").isEmpty() || str(in, "ipAddr").isEmpty()) return fail("名称和主机不能为空");
                if (num(in, "port") < 1 || num(in, "port") > 65535) return fail("端口无效");
                JsonObject t = find(list(db, "terminals"), "id", str(in, "id"));
                if (p.endsWith("add")) {
                    t = obj("id", nextId(arr(db, "terminals")), "userId", Integer.parseInt(uid));
                    arr(db, "terminals").add(t);
                } else if (t == null || !str(t, "userId").equals(uid)) {
                    return fail("无权限修改");
                }
                for (String k : new String[]{"name", "protocol", "ipAddr", "port", "userName", "password", "vncPwd"}) {
                    t.addProperty(k, str(in, k));
                }
                return ok();
            }
            case "admin/webTerminal/delete": {
                int n = 0;
                for (String id : str(in, "ids").split(",")) {
                    JsonObject t = find(list(db, "terminals"), "id", id.trim());
                    if (t != null && str(t, "userId").equals(uid) && arr(db, "terminals").remove(t)) n++;
                }
                return n > 0 ? ok() : fail("无权限删除");
            }
            default:
                return fail("未知接口 " + p);
        }
    }

    // ---------------------------------------------------------------- log-in and accounts

    static JsonObject login(JsonObject in, HttpExchange ex) throws Exception {
        String name = str(in, "name");
        JsonObject u = user(name);
        if (u == null || !str(u, "password").equalsIgnoreCase(str(in, "password"))) return fail("用户名或密码错误");
        JsonObject all = in.has("all_sec_code") ? in.getAsJsonObject("all_sec_code") : null;
        String device = str(all != null ? all : in, "device_code");
        if (bool(u, "bind_device") && !deviceBound(name, device)) {
            System.out.println("login " + name + ": device " + device + " is not bound");
            return fail("device_code fail");
        }
        JsonObject sec = u.has("sec_type") ? u.getAsJsonObject("sec_type") : new JsonObject();
        boolean sms = num(sec, "sms_type") == 1, mail = num(sec, "mail_type") == 1, token = num(sec, "dynamic_token_type") == 1;
        boolean dyn = num(sec, "dynamic_type") == 1, dev = num(sec, "device_type") == 1;
        if (sms || mail || token || dyn || dev) {
            if (all == null) {   // first step: tell the app which second factors to ask for
                JsonObject r = userReply(u, "have AuAgn", null);
                r.add("sec_type", sec);
                r.addProperty("timer_sec", 120);
                if (dyn) r.getAsJsonArray("data").get(0).getAsJsonObject().addProperty("dynamic_code", newCaptcha(u));
                if (token) System.out.println(">>> token code for " + name + ": " + totp(str(u, "token_secret"), 0));
                return r;
            }
            // Codes are checked first and used up only when every factor passed.
            if (sms && !checkCode("sms:" + name, str(all, "sms_code"), false)) return fail("短信验证码错误");
            if (mail && !checkCode("mail:" + name, str(all, "mail_code"), false)) return fail("邮箱验证码错误");
            String t = str(all, "dynamic_token_code");
            if (token && !t.equals(totp(str(u, "token_secret"), 0)) && !t.equals(totp(str(u, "token_secret"), -1))) {
                return fail("令牌码错误");
            }
            if (dyn && !str(all, "dynamic_code").equalsIgnoreCase(captchas.getOrDefault(name, "\0"))) return fail("动态码错误");
            if (dev && !deviceBound(name, device)) return fail("device_code fail");
            captchas.remove(name);
            codes.remove("sms:" + name);
            codes.remove("mail:" + name);
        }
        int code = pwdState(u);
        if (code == 3 || code == 4) {   // the password must change first (user/modify), no session
            JsonObject r = userReply(u, "success", null);
            r.addProperty("code", code);
            return r;
        }
        Session s = new Session(name);
        sessions.put(s.cookie, s);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + s.cookie + "; Path=/");
        String agent = String.valueOf(ex.getRequestHeaders().getFirst("User-agent"));
        String kind = agent.contains("Android") ? "Android" : agent.contains("iPhone") ? "iPhone"
                : agent.contains("iPad") ? "iPad" : agent.contains("Mac") ? "MAC PC" : "Windows PC";
        JsonObject seen = find(list(u, "login_type"), "login_type", kind);
        if (seen == null) arr(u, "login_type").add(seen = obj("login_type", kind));
        seen.addProperty("time", now() / 1000);
        JsonObject r = userReply(u, "success", s);
        r.addProperty("code", code);
        r.add("gated_port", obj("gated_port", tunnelPort, "service_port", httpPort));
        return r;
    }

    /** 0 fine, 2 will expire within pw_valid_front days, 3 initial password, 4 expired. */
    static int pwdState(JsonObject u) throws Exception {
        if (bool(u, "init_pwd")) return 3;
        JsonObject rule = rule(u);
        long valid = num(rule, "pw_valid");
        if (valid <= 0 || str(u, "pwd_modify_time").isEmpty()) return 0;
        long age = (now() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(u, "pwd_modify_time")).getTime()) / 86_400_000L;
        return age >= valid ? 4 : age >= valid - num(rule, "pw_valid_front") ? 2 : 0;
    }

    static JsonObject userReply(JsonObject u, String msg, Session s) {
        JsonObject d = pick(u, "id", "user_name", "full_name", "group_id", "tel", "email", "rule_id", "pwd_modify_time", "create_time");
        d.addProperty("group_name", str(group(u), "groupName"));
        d.addProperty("service_ip", "本地认证");
        d.addProperty("auth_type", "local");
        JsonObject r = obj("code", 0, "msg", msg, "data", List.of(d));
        if (s != null) r.addProperty("token", s.token);
        return r;
    }

    static JsonObject register(JsonObject in) {
        String name = str(in, "userName"), audit = str(in, "auditType");
        if (name.isEmpty() || user(name) != null) return fail("用户名已存在");
        if (str(in, "password").isEmpty() || !str(in, "password").equals(str(in, "checkPass"))) return fail("两次输入的密码不一致");
        JsonObject g = find(list(db, "groups"), "groupId", str(in, "groupId"));
        if (g == null) return fail("部门不存在");
        if ("Invitation_code".equals(audit) && !str(in, "code").equals(str(g, "invite_code"))) return fail("邀请码错误");
        if (!"Invitation_code".equals(audit) && str(in, "code").isEmpty()) return fail("请填写学号或工号");
        arr(db, "users").add(obj("id", String.valueOf(nextId(arr(db, "users"))), "user_name", name,
                "password", md5(str(in, "password")), "full_name", str(in, "fullName"), "group_id", str(g, "groupId"),
                "tel", str(in, "tel"), "email", str(in, "email"), "rule_id", str(defaultRule(), "id"), audit, str(in, "code"),
                "create_time", time(now()), "pwd_modify_time", time(now())));
        System.out.println("registered user " + name + " in group " + str(g, "groupName"));
        return ok();
    }

    static JsonObject setPwd(JsonObject u, JsonObject in) {
        JsonObject rule = rule(u);
        long len = num(in, "passwd_len");
        if (len < num(rule, "min_pw_length") || len > num(rule, "max_pw_length")) {
            return fail("密码长度应为" + num(rule, "min_pw_length") + "-" + num(rule, "max_pw_length") + "位");
        }
        if (num(rule, "is_newpw_equal_oldpw") == 0 && str(u, "password").equalsIgnoreCase(str(in, "new_password"))) {
            return fail("新旧密码不能相同");
        }
        u.addProperty("password", str(in, "new_password").toLowerCase());
        u.addProperty("pwd_modify_time", time(now()));
        u.remove("init_pwd");
        return ok();
    }

    /** "Sends" a 6-digit code by SMS or mail: prints it on the console for the person to type. */
    static JsonObject sendCode(String kind, JsonObject u, String type) {
        if (u == null) return fail("用户不存在");
        String to = str(u, kind.equals("sms") ? "tel" : "email"), code = String.format("%06d", RND.nextInt(1_000_000));
        if (to.isEmpty()) return fail(kind.equals("sms") ? "未绑定手机号" : "未绑定邮箱");
        codes.put(kind + ":" + str(u, "user_name"), new String[]{code, String.valueOf(now() + CODE_LIFE_MS)});
        System.out.println(">>> " + kind + " to " + to + " for " + str(u, "user_name") + " (type " + type + "): " + code);
        return ok();
    }

    static boolean checkCode(String key, String given, boolean use) {
        String[] c = codes.get(key);
        if (c == null || !c[0].equals(given) || now() > Long.parseLong(c[1])) return false;
        if (use) codes.remove(key);
        return true;
    }

    static String newCaptcha(JsonObject u) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
        captchas.put(str(u, "user_name"), b.toString());
        System.out.println(">>> dynamic code for " + str(u, "user_name") + ": " + b);
        return b.toString();
    }

    /** RFC 6238 time-based code (HMAC-SHA1, 30 s, 6 digits) from the user's token_secret bytes. */
    static String totp(String secret, int shift) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(UTF_8), "HmacSHA1"));
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(now() / 30_000 + shift).array());
        int o = h[19] & 15;
        return String.format("%06d", (ByteBuffer.wrap(h, o, 4).getInt() & 0x7fffffff) % 1_000_000);
    }

    static JsonObject bindDevice(JsonObject in, Session s) {
        String name = str(in, "userName"), sig = str(in, "hdSignature");
        JsonObject u = user(name);
        if (u == null || (s != null && !s.user.equals(name))) return fail("用户不存在");
        JsonObject rule = rule(u);
        if (num(rule, "signature_type") == 0 && !checkCode("sms:" + name, str(in, "smsCode"), true)) return fail("短信验证码错误");
        if (num(rule, "signature_type") == 1 && !checkCode("mail:" + name, str(in, "mailCode"), true)) return fail("邮箱验证码错误");
        if (sig.isEmpty()) return fail("设备号为空");
        JsonObject d = find(list(db, "devices"), "id", str(in, "hdId"));
        if (!str(in, "hdId").isEmpty()) {
            if (d == null || !str(d, "user").equals(name)) return fail("设备不存在");
        } else {
            int mine = 0;
            for (JsonObject x : list(db, "devices")) {
                if (str(x, "user").equals(name) && str(x, "hdName").equals(sig)) return fail("该设备已绑定");
                if (str(x, "user").equals(name)) mine++;
            }
            if (mine >= num(rule, "signature_num")) return fail("绑定设备数已达上限");
            arr(db, "devices").add(d = obj("id", nextId(arr(db, "devices")), "user", name, "state", num(rule, "auto_audit_type") == 1 ? 0 : 1));
        }
        d.addProperty("termType", str(in, "termType"));
        d.addProperty("hdName", sig);
        System.out.println("device " + sig + " of " + name + (num(d, "state") == 0 ? " bound" : " waits for approval"));
        return ok("data", num(d, "state"));
    }

    static boolean deviceBound(String name, String sig) {
        for (JsonObject d : list(db, "devices")) {
            if (str(d, "user").equals(name) && str(d, "hdName").equals(sig) && num(d, "state") == 0) return true;
        }
        return false;
    }

    static double remainMb(JsonObject u) {
        long used = usedBytes.getOrDefault(str(u, "user_name"), new AtomicLong()).get();
        return Math.max(0, num(u, "flow_total_mb") - num(u, "flow_used_mb") - used / 1048576.0);
    }

    // ---------------------------------------------------------------- apps and terminals

    static JsonObject app(String key) {
        String[] k = key.split(":", 2);
        return find(list(db, k[0].equals("rdp") ? "rdp_apps" : "web_apps"), "id", k[1]);
    }

    static boolean fav(JsonObject u, String key) { return arr(u, "fav").contains(GSON.toJsonTree(key)); }

    /** A web app as WebApps.Res; a url starting with / is a page of this stand-in, under the list's http or https base. */
    static JsonObject webRes(JsonObject u, JsonObject app) {
        JsonObject r = app.deepCopy();
        if (str(app, "url").startsWith("/")) r.addProperty("protocol", plain ? "http" : "https");
        r.addProperty("is_collect", fav(u, "web:" + str(app, "id")) ? 1 : 0);
        return r;
    }

    static JsonObject rdpRes(JsonObject u, JsonObject app, long time) {
        JsonObject r = app.deepCopy();
        r.addProperty("is_collect", fav(u, "rdp:" + str(app, "id")) ? 1 : 0);
        if (time > 0) r.addProperty("time", time);
        return r;
    }

    /** RecommendApps.Data from "web:1" / "rdp:1" keys, or history entries {app, time}. */
    static JsonObject appLists(JsonObject u, JsonArray keys) {
        JsonArray web = new JsonArray(), rdp = new JsonArray();
        for (JsonElement e : keys) {
            String key = e.isJsonObject() ? str(e.getAsJsonObject(), "app") : e.getAsString();
            long time = e.isJsonObject() ? num(e.getAsJsonObject(), "time") : 0;
            JsonObject a = app(key);
            if (a != null && key.startsWith("rdp:")) rdp.add(rdpRes(u, a, time));
            if (a != null && key.startsWith("web:")) {
                JsonObject w = webRes(u, a);
                if (time > 0) w.addProperty("time", time);
                web.add(w);
            }
        }
        return obj("rdp_res", rdp, "web_res", web);
    }

    /** One page {res, page_count}; page counts from 1, a size of 0 or less means all. */
    static JsonObject page(List<JsonElement> all, long page, long size) {
        long n = all.size(), sz = size > 0 ? size : Math.max(1, n);
        long from = Math.min(n, (Math.max(1, page) - 1) * sz), to = Math.min(n, from + sz);
        return obj("res", all.subList((int) from, (int) to), "page_count", (n + sz - 1) / sz);
    }

    /** The user's own terminals and the shared ones; RDP/VNC-like protocols are remote desks. */
    static JsonObject terminals(JsonObject u, JsonObject in, boolean remote) {
        List<JsonElement> mine = new ArrayList<>();
        for (JsonObject t : list(db, "terminals")) {
            boolean isRemote = false;
            for (JsonElement e : arr(db, "remote_protocols")) isRemote |= e.getAsString().equalsIgnoreCase(str(t, "protocol"));
            if ((str(t, "userId").equals(str(u, "id")) || bool(t, "shared")) && isRemote == remote) mine.add(t);
        }
        return ok("data", obj("data", page(mine, num(in, "currentPage"), num(in, "pageSize")).get("res")));
    }

    static boolean allowed(JsonObject u, String protocol) {
        JsonArray types = arr(group(u), "terminal_types").deepCopy();
        types.addAll(arr(group(u), "remote_types"));
        for (JsonElement e : types) if (e.getAsString().equalsIgnoreCase(protocol)) return true;
        return false;
    }

    // ---------------------------------------------------------------- web pages

    /** The web apps' own site: a login form with the ids and names the app's record gives. */
    static void webPage(HttpExchange ex, String id, String body) throws IOException {
        JsonObject app = find(list(db, "web_apps"), "id", id);
        if (app == null) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String user = or(str(app, "nameControl"), str(app, "nameId"), "username");
        String pass = or(str(app, "passwordControl"), str(app, "passwordId"), "password");
        JsonObject f = form(body);
        String html = "<h2>" + esc(str(app, "name")) + "</h2>";
        if ("POST".equals(ex.getRequestMethod()) && str(f, user).equals(str(app, "defaultName"))
                && str(f, pass).equals(str(app, "defaultPassword"))) {
            html += "<p>已登录: " + esc(str(f, user)) + "</p>";
        } else {
            html += ("POST".equals(ex.getRequestMethod()) ? "<p style='color:red'>用户名或密码错误</p>" : "")
                    + "<form method='post'><input type='text' id='" + esc(str(app, "nameId")) + "' name='" + esc(user)
                    + "'><br><input type='password' id='" + esc(str(app, "passwordId")) + "' name='" + esc(pass)
                    + "'><br><button type='submit' id='" + esc(str(app, "loginId")) + "' name='"
                    + esc(or(str(app, "loginControl"), "login")) + "'>登录</button></form>";
        }
        send(ex, 200, "text/html;charset=UTF-8", ("<html><body>" + html + "</body></html>").getBytes(UTF_8));
    }

    // ---------------------------------------------------------------- tunnel and per-app proxy

    /** One TLS connection on the gated port: FNAuthData (method 01) or VPNAuthData (method 02). */
    static void gated(Socket sock) throws Exception {
        DataInputStream in = new DataInputStream(sock.getInputStream());
        OutputStream out = sock.getOutputStream();
        byte[] head = new byte[12];
        in.readFully(head);
        Map<Integer, String> opt = new HashMap<>();   // read by the option lengths, not the header's
        for (int t = in.readUnsignedByte(); t != 0xFF; t = in.readUnsignedByte()) {
            int type = t | in.readUnsignedByte() << 8;
            byte[] v = new byte[in.readUnsignedByte()];
            in.readFully(v);
            opt.put(type, type == 6 ? String.valueOf(ByteBuffer.wrap(v).getInt()) : new String(v, UTF_8));
        }
        String user = opt.getOrDefault(1, ""), token = opt.getOrDefault(2, ""), address = opt.getOrDefault(3, "");
        Session s = null;
        for (Session x : sessions.values()) if (x.token.equals(token)) s = x;
        if (head[8] == 1 && s != null && user.startsWith(s.user + "@")) {
            tunnel(s, in, out);
            return;
        }
        boolean known = false;
        for (JsonObject a : list(db, "rdp_apps")) known |= address.equals(str(a, "host_or_ip") + ":" + str(a, "port"));
        if (head[8] != 2 || s == null || !user.equals(s.user) || !known) {
            System.out.println((head[8] == 1 ? "tunnel" : "proxy") + ": auth refused for " + user + " " + address);
            out.write(AUTH_FAIL);
            return;
        }
        int colon = address.lastIndexOf(':');
        try (Socket target = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)))) {
            out.write(AUTH_OK);
            System.out.println("proxy: " + user + " app " + opt.get(6) + " -> " + address);
            relay(s, in, out, target);
        }
    }

    /** Reply header, virtual IP, mask, gateway, DNS, WINS, END; then heartbeats and data frames. */
    static void tunnel(Session s, DataInputStream in, OutputStream out) throws IOException {
        JsonObject cfg = db.getAsJsonObject("tunnel");
        String ip = str(cfg, "ip_prefix") + (10 + num(user(s.user), "id") % 240);
        byte[] gateway = InetAddress.getByName(str(cfg, "gateway")).getAddress();
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(AUTH_OK);
        record(r, 0x0B, InetAddress.getByName(ip).getAddress());
        record(r, 0x0C, InetAddress.getByName(str(cfg, "mask")).getAddress());
        record(r, 0x23, gateway);
        record(r, 0x24, str(cfg, "dns").getBytes(UTF_8));
        record(r, 0x25, str(cfg, "wins").getBytes(UTF_8));
        r.write(new byte[]{0x2B, 0});
        byte[] b = r.toByteArray();
        b[2] = (byte) (b.length >> 8);
        b[3] = (byte) b.length;
        out.write(b);
        System.out.println("tunnel: " + s.user + " gets " + ip + "/" + str(cfg, "mask"));
        byte[] h = new byte[4];
        while (true) {
            in.readFully(h);
            int len = (h[2] & 0xff) << 8 | (h[3] & 0xff);
            byte[] rest = new byte[Math.max(0, len - 4)];
            in.readFully(rest);
            if (h[0] == 1 && h[1] == 1) {
                out.write(HEARTBEAT_REPLY);
            } else if (h[0] == 1 && h[1] == 4 && rest.length >= 8) {
                count(s, len);
                String pkt = rest.length >= 28 && (rest[8] & 0xF0) == 0x40 ? ", protocol " + rest[17] + " "
                        + InetAddress.getByAddress(Arrays.copyOfRange(rest, 20, 24)).getHostAddress() + " -> "
                        + InetAddress.getByAddress(Arrays.copyOfRange(rest, 24, 28)).getHostAddress() : "";
                System.out.println("tunnel " + s.user + " app " + ByteBuffer.wrap(rest, 4, 4).getInt() + ": " + (len - 12) + " bytes" + pkt);
                byte[] echo = echo(Arrays.copyOfRange(rest, 8, rest.length), gateway);
                if (echo != null) {
                    out.write(ByteBuffer.allocate(8 + echo.length).put((byte) 1).put((byte) 4).putShort((short) (8 + echo.length))
                            .putInt(0).put(echo).array());
                }
            } else {
                System.out.println("tunnel " + s.user + ": frame " + h[0] + " " + h[1] + ", " + len + " bytes");
            }
        }
    }

    /** The echo service (RFC 862) on the gateway's UDP port 7: the payload back, addresses and ports swapped. */
    static byte[] echo(byte[] p, byte[] gateway) {
        int ihl = (p[0] & 15) * 4;
        if (p.length < ihl + 8 || (p[0] & 0xF0) != 0x40 || p[9] != 17 || !Arrays.equals(Arrays.copyOfRange(p, 16, 20), gateway)
                || ((p[ihl + 2] & 0xff) << 8 | (p[ihl + 3] & 0xff)) != 7 || checksum(p, 0, ihl) != 0) return null;
        byte[] r = p.clone();
        System.arraycopy(p, 12, r, 16, 4);
        System.arraycopy(p, 16, r, 12, 4);
        System.arraycopy(p, ihl, r, ihl + 2, 2);
        System.arraycopy(p, ihl + 2, r, ihl, 2);
        r[10] = r[11] = r[ihl + 6] = r[ihl + 7] = 0;
        ByteBuffer.wrap(r).putShort(10, (short) checksum(r, 0, ihl));
        int udp = r.length - ihl;
        ByteBuffer pseudo = ByteBuffer.allocate(12 + udp).put(r, 12, 8).put((byte) 0).put((byte) 17).putShort((short) udp).put(r, ihl, udp);
        int sum = checksum(pseudo.array(), 0, pseudo.capacity());
        ByteBuffer.wrap(r).putShort(ihl + 6, (short) (sum == 0 ? 0xffff : sum));
        return r;
    }

    /** The Internet checksum (RFC 1071); 0 over a header that carries a right one. */
    static int checksum(byte[] b, int off, int len) {
        int sum = 0;
        for (int i = 0; i < len; i += 2) sum += (b[off + i] & 0xff) << 8 | (i + 1 < len ? b[off + i + 1] & 0xff : 0);
        while ((sum >> 16) != 0) sum = (sum & 0xffff) + (sum >>> 16);
        return ~sum & 0xffff;
    }

    static void record(ByteArrayOutputStream r, int type, byte[] v) throws IOException {
        r.write(new byte[]{(byte) type, 0, (byte) v.length});
        r.write(v);
    }

    /** 02 07 frames from the app to the target host, the target's bytes back in 02 07 frames. */
    static void relay(Session s, DataInputStream in, OutputStream out, Socket target) throws Exception {
        Thread back = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = target.getInputStream().read(buf)) >= 0; count(s, n)) {
                    ByteBuffer f = ByteBuffer.allocate(n + 4).put((byte) 2).put((byte) 7).putShort((short) (n + 4)).put(buf, 0, n);
                    out.write(f.array());
                }
                in.close();
            } catch (IOException ignored) {
            }
        });
        back.start();
        byte[] h = new byte[4];
        try {
            while (true) {
                in.readFully(h);
                byte[] payload = new byte[Math.max(0, ((h[2] & 0xff) << 8 | (h[3] & 0xff)) - 4)];
                in.readFully(payload);
                target.getOutputStream().write(payload);
                count(s, payload.length);
            }
        } catch (IOException end) {
            target.close();
        }
        back.join();
    }

    static void count(Session s, long n) {
        s.bytes.addAndGet(n);
        usedBytes.computeIfAbsent(s.user, k -> new AtomicLong()).addAndGet(n);
    }

    /** The RDP host of the RDP apps: answers an X.224 connection request, echoes anything else. */
    static void rdpPeer(Socket sock) throws IOException {
        byte[] buf = new byte[4096];
        for (int n; (n = sock.getInputStream().read(buf)) >= 0; ) {
            boolean request = n > 5 && buf[0] == 3 && buf[1] == 0 && (buf[5] & 0xF0) == 0xE0;
            System.out.println("rdp peer " + sock.getLocalPort() + ": " + n + " bytes" + (request ? ", connection request" : ""));
            if (request) {
                // The same fixed connection confirm goes back for every connection request,
                // whatever security protocols the request asks for. A real RDP server builds its
                // confirm from the request. After the confirm, a real server goes on to answer the
                // client's MCS connect PDUs, whereas this peer only echoes them.
                sock.getOutputStream().write(new byte[]{3, 0, 0, 19, 14, (byte) 0xD0, 0, 0, 0x12, 0x34, 0, 2, 0, 8, 0, 0, 0, 0, 0});
            } else {
                sock.getOutputStream().write(buf, 0, n);
            }
        }
    }

    // ---------------------------------------------------------------- data helpers

    static JsonObject user(String name) { return find(list(db, "users"), "user_name", name); }

    static JsonObject group(JsonObject u) {
        JsonObject g = find(list(db, "groups"), "groupId", str(u, "group_id"));
        return g != null ? g : new JsonObject();
    }

    static JsonObject rule(JsonObject u) {
        JsonObject r = find(list(db, "rules"), "id", str(u, "rule_id"));
        return r != null ? r : defaultRule();
    }

    static JsonObject defaultRule() {
        JsonObject r = find(list(db, "rules"), "is_default", "1");
        return r != null ? r : list(db, "rules").get(0);
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (str(o, key).equals(value)) return o;
        return null;
    }

    static long nextId(JsonArray list) {
        long max = 0;
        for (JsonElement e : list) max = Math.max(max, num(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) if (o.has(k)) r.add(k, o.get(k));
        return r;
    }

    /** The array under k, made and stored when missing. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        return o;
    }

    static JsonObject fail(String msg) { return obj("code", 1, "msg", msg); }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    static long num(JsonObject o, String k) {
        try { return (long) Double.parseDouble(str(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    static boolean bool(JsonObject o, String k) { return "true".equals(str(o, k)); }

    static String host(HttpExchange ex) { return or(String.valueOf(ex.getRequestHeaders().getFirst("Host")), "127.0.0.1:" + httpPort); }

    static String or(String... v) {
        for (String s : v) if (!s.isEmpty() && !s.equals("null")) return s;
        return "";
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;"); }

    static long now() { return System.currentTimeMillis(); }

    static String time(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static String hex(int n) {
        byte[] b = new byte[n];
        RND.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
