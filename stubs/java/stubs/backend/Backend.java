/*
 * Answers HTTP requests from an in-memory state that the constructor seeds from a JSON file
 * (accounts, exchange codes and the "app" settings, which /admin/release later overwrites).
 * handle() is synchronized, so every handler reads and changes the shared maps and counters under
 * one lock. Paths outside /api/ (ping, config, images, stored files, apk downloads, billing, admin
 * and HTML pages) are answered without a session. Each /api/ call first finds or creates the
 * Session for the request's uuid, binding a new device to a fresh guest account, and then routes
 * on the rest of the path. Times are Unix seconds, an account is VIP while expiredAt is later than
 * now, and most answers wrap their payload as status 1 with data.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubs.backend.BackendServer.Reply;
import stubs.backend.BackendServer.Req;

/**
 * State and rules of the backend stand-in (see BackendServer). Who asks is the device: every
 * request carries its uuid, and each device has a session bound to an account, its own guest
 * account until it logs in. Answers use the JSON keys the app's beans read.
 */
class Backend {
    static class Account {
        int uid;
        String username = "";
        String password;
        String affCode;
        String invitedBy = "0";
        long expiredAt;
        long u, d;
        long regdate;
        int redeemed;
    }

    static class Session {
        String id;
        String uuid;
        int uid;
        long loginOrder;
        String apkVer, systemVer, model;
        long visitedAt;
    }

    static class Ticket {
        String id;
        int uid;
        int type;
        int status;
        int close;
        int score;
        long created;
        final List<Entry> entries = new ArrayList<>();
    }

    static class Entry {
        int type;
        String content;
        String img;
        long created;
    }

    static class SmsCode {
        String code;
        long sentAt;
    }

    private static final long DAY = 86400;
    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final SmsGateway sms = new SmsGateway();
    private final Billing billing = new Billing();
    private final JsonObject seed;
    private final JsonObject app;

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> guests = new HashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Integer> exchangeCodes = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, Ticket> tickets = new LinkedHashMap<>();
    private final Map<String, Integer> noticeVotes = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUid = 10000, nextSession = 1, nextTicket = 1, nextFile = 1;
    private long loginCounter;

    Backend(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        }
        app = seed.getAsJsonObject("app");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount(o.get("username").getAsString(), o.get("password").getAsString());
            a.affCode = o.get("aff_code").getAsString();
            a.expiredAt = o.get("vip_days").getAsInt() > 0 ? now() + o.get("vip_days").getAsInt() * DAY : 0;
            a.u = o.get("u").getAsLong();
            a.d = o.get("d").getAsLong();
        }
        for (JsonElement e : seed.getAsJsonArray("exchange_codes")) {
            exchangeCodes.put(e.getAsJsonObject().get("code").getAsString().toUpperCase(), e.getAsJsonObject().get("days").getAsInt());
        }
    }

    synchronized Reply handle(Req r) {
        String p = r.path;
        if (p.equals("/ping.txt")) return Reply.text(200, "text/plain", "pong " + now());
        if (p.equals("/config.txt")) return Reply.text(200, "text/plain", r.base());
        if (p.startsWith("/img/") && p.endsWith(".png")) {
            return new Reply(200, "image/png", Pictures.picture(p.substring(5, p.length() - 4)));
        }
        if (p.startsWith("/files/")) {
            byte[] file = files.get(p.substring(7));
            return file == null ? Reply.notFound() : new Reply(200, "application/octet-stream", file);
        }
        if (p.startsWith("/download/antss-") && p.endsWith(".apk")) {
            return new Reply(200, "application/vnd.android.package-archive", Pictures.apk(p.substring(16, p.length() - 4)));
        }
        if (p.startsWith("/pay/")) return billing.handle(r);
        if (p.equals("/admin/ticket/reply")) return answerTicket(r);
        if (p.equals("/admin/release")) return release(r);
        if (p.startsWith("/invite/")) {
            String code = escape(p.substring(8));
            return Reply.text(200, "text/html", "<html><head><meta charset=\"utf-8\"></head><body><p>邀请码 " + code
                    + "</p><p>antss:inviteby:" + code + "</p></body></html>");
        }
        if (p.equals("/faq")) {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body>");
            for (JsonElement e : seed.getAsJsonArray("faq")) {
                page.append("<h4>").append(escape(e.getAsJsonObject().get("q").getAsString())).append("</h4><p>")
                        .append(escape(e.getAsJsonObject().get("a").getAsString())).append("</p>");
            }
            return Reply.text(200, "text/html", page.append("<button onclick=\"android.copyUrl(location.href)\">复制链接</button></body></html>").toString());
        }
        if (!p.startsWith("/api/")) return Reply.notFound();

        Session s = session(r);
        Account a = accounts.get(s.uid);
        switch (p.substring(5)) {
            case "home": return Reply.json(gson.toJson(home(r, a)));
            case "user": return Reply.json(gson.toJson(user(r, a)));
            case "traffic": return result(traffic(a));
            case "lines": return Reply.json(gson.toJson(lines(a, r.get("cf").equals("1"), r.get("line_type"))));
            case "captcha": return captcha();
            case "sms": return sms(r);
            case "account": return account(r, s);
            case "sessions": return sessions(s, a);
            case "sessions/logout": return logout(r, s, a);
            case "invites": return invites(r, a);
            case "code": return code(r, a);
            case "messages": return messages(r, a);
            case "message": return message(r, s, a);
            case "message/vote": return vote(r, s, a);
            case "ticket": return ticket(r, a);
            case "ticket/examples": return result(map("img", String.join("#", strings(app.getAsJsonArray("example_images")))));
            case "plans": return plans();
            case "order": return order(r, a);
            case "recommend": return result(recommend());
            case "click": return click(r);
            case "upload": return upload(r);
            default: return Reply.notFound();
        }
    }

    // ---- who asks

    private Session session(Req r) {
        String uuid = r.get("uuid");
        Session s = sessions.get(uuid);
        if (s == null) {
            s = new Session();
            s.id = "s" + nextSession++;
            s.uuid = uuid;
            s.uid = guestOf(uuid).uid;
            sessions.put(uuid, s);
        }
        s.apkVer = r.get("apkVer");
        s.systemVer = r.get("systemVer");
        s.model = r.get("model");
        s.visitedAt = now();
        return s;
    }

    private Account guestOf(String uuid) {
        Integer uid = guests.get(uuid);
        if (uid == null) {
            uid = newAccount("", null).uid;
            guests.put(uuid, uid);
        }
        return accounts.get(uid);
    }

    private Account newAccount(String username, String password) {
        Account a = new Account();
        a.uid = nextUid++;
        a.username = username;
        a.password = password;
        a.affCode = "A" + Integer.toString(a.uid, 36).toUpperCase() + (char) ('A' + random.nextInt(26));
        a.regdate = now();
        accounts.put(a.uid, a);
        return a;
    }

    private boolean isVip(Account a) {
        return a.expiredAt > now();
    }

    private Account byName(String username) {
        for (Account a : accounts.values()) {
            if (!a.username.isEmpty() && a.username.equals(username)) return a;
        }
        return null;
    }

    // ---- profile

    private Map<String, Object> home(Req r, Account a) {
        String version = app.get("apk_version").getAsString();
        if (version.isEmpty()) version = r.get("apkVer");
        String notice = app.get("notice").getAsString();
        Map<String, Object> apk = map("id", "1", "version", version, "must_update", app.get("must_update").getAsString(),
                "mstatus", notice.isEmpty() ? "0" : "1", "message", notice, "tips", app.get("tips").getAsString(),
                "download_url", "{base}/download/antss-" + version + ".apk", "sha256", Pictures.sha256(Pictures.apk(version)),
                "status", "1", "isUpdate", version.equals(r.get("apkVer")) ? 0 : 1);
        JsonObject ads = seed.getAsJsonObject("ads");
        Map<String, Object> data = map("home", user(r, a), "transfer", traffic(a), "alert_ad", ads.get("alert"),
                "alert_ad_2", ads.get("alert_2"), "servers", lines(a, true, "outChina").get("data"), "lantern", new ArrayList<>(),
                "line", seed.get("hosts"), "apk_version", apk, "open_vip", isVip(a), "ads", recommend(), "startAds", ads.get("start"),
                "msg_need_captcha", app.get("msg_need_captcha").getAsInt(), "getApp", app.get("get_app").getAsBoolean(),
                "home_url", seed.getAsJsonObject("site").get("home_url").getAsString(), "upgrade_fail", seed.get("upgrade_fail"),
                "pop_ads_when_connect", app.get("pop_ads_when_connect").getAsBoolean(), "cfLine", seed.get("cf_line"));
        return map("status", 1, "data", data);
    }

    private Map<String, Object> user(Req r, Account a) {
        boolean guest = a.username.isEmpty();
        long daysLeft = isVip(a) ? (a.expiredAt - now() + DAY - 1) / DAY : 0;
        int invited = invitedBy(a).size();
        int answers = 0;
        for (Ticket t : tickets.values()) {
            if (t.uid != a.uid) continue;
            for (Entry e : t.entries) if (e.type == 5) answers++;
        }
        Map<String, Object> data = map("uid", String.valueOf(a.uid), "username", a.username, "is_mobile", a.username,
                "aff", String.valueOf(a.uid), "aff_code", a.affCode, "invited_by", a.invitedBy, "invited_num", String.valueOf(invited),
                "have_num", invited, "left_num", (int) daysLeft, "privilege_num", a.redeemed, "sub_aff", guest ? "0" : "1",
                "vip_day", String.valueOf(daysLeft), "expired_at", a.expiredAt, "role_id", isVip(a) ? "1" : "0",
                "expire_description", isVip(a) ? "VIP 到期：" + date(a.expiredAt) : "免费用户",
                "regdate", String.valueOf(a.regdate), "uuid", r.get("uuid"), "oauth_type", guest ? "guest" : "password",
                "group_url", seed.getAsJsonObject("site").get("group_url").getAsString());
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("status", 1);
        user.put("data", data);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("site").entrySet()) {
            user.put(e.getKey(), e.getValue());
        }
        user.put("aff_page", "{base}/invite/" + a.affCode);
        user.put("aff_url", "{base}/invite/" + a.affCode);
        user.put("invited_page", "{base}/invite/" + a.affCode);
        user.put("notice_bind_phone", guest ? 1 : 0);
        user.put("upload_img_ticket", "u" + a.uid);
        if (answers > 0) user.put("ticket_hint", String.valueOf(answers));
        return user;
    }

    private Map<String, Object> traffic(Account a) {
        boolean vip = isVip(a);
        return map("productId", vip ? 1 : 0, "transfer_enable", (vip ? app.get("vip_bytes") : app.get("free_bytes")).getAsLong(),
                "u", a.u, "d", a.d, "expired_at", a.expiredAt, "role_id", vip ? 1 : 0,
                "is_unlimited_traffic", vip && app.get("vip_unlimited").getAsBoolean());
    }

    /**
     * Lines of a kind ("outChina", "toChina", "notFree" = the paid ones). Without a working CF
     * line the wss lines are left out; paid lines carry no address for a user without VIP.
     */
    private Map<String, Object> lines(Account a, boolean cfWorks, String lineType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            boolean paid = !line.get("payType").getAsString().contains("free");
            String region = line.remove("region").getAsString();
            if (lineType.equals("notFree") ? !paid : !region.equals(lineType.isEmpty() ? "outChina" : lineType)) continue;
            String protocol = line.get("protocol").getAsString();
            if (!cfWorks && (protocol.equals("wss") || protocol.equals("tls"))) continue;
            if (paid && !isVip(a)) {
                line.addProperty("ip", "");
                line.addProperty("passwd", "");
            }
            out.add(line);
        }
        boolean hasPaid = out.stream().anyMatch(l -> !l.get("payType").getAsString().contains("free"));
        return map("status", "1", "servers_tip", hasPaid ? app.get("servers_tip").getAsString() : "",
                "servers_order_by", app.get("servers_order_by").getAsString(), "data", out);
    }

    // ---- account

    private Reply captcha() {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < 4; i++) digits.append(random.nextInt(10));
        return result(map("img", Base64.getEncoder().encodeToString(Pictures.captcha(digits.toString(), random))));
    }

    private Reply sms(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("[0-9]{5,15}")) return result(0, "手机号格式不正确");
        SmsCode last = smsCodes.get(phone);
        if (last != null && now() - last.sentAt < 60) return result(0, "发送过于频繁，请 " + (60 - (now() - last.sentAt)) + " 秒后再试");
        SmsCode code = new SmsCode();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.sentAt = now();
        smsCodes.put(phone, code);
        sms.send(r.get("country_code"), phone, "【antss】验证码 " + code.code + "，5 分钟内有效。");
        return result(1, "验证码已发送");
    }

    /**
     * "reg" creates the account and logs this device in; "login" checks the password (or an SMS
     * code sent to that phone in the last 5 minutes) and logs this device in.
     */
    private Reply account(Req r, Session s) {
        String username = r.get("username").trim();
        String password = r.get("password");
        Account a = byName(username);
        if (r.get("type").equals("reg")) {
            if (username.isEmpty()) return result(0, "用户名不能为空");
            if (a != null) return result(0, "账号已存在");
            if (password.length() < 6) return result(0, "密码至少 6 位");
            a = newAccount(username, password);
        } else {
            SmsCode code = smsCodes.get(username);
            boolean codeOk = code != null && code.code.equals(password) && now() - code.sentAt < 300;
            if (a == null || !(a.password.equals(password) || codeOk)) return result(0, "账号或密码错误");
            if (codeOk) smsCodes.remove(username);
        }
        s.uid = a.uid;
        s.loginOrder = ++loginCounter;
        return result(1, r.get("type").equals("reg") ? "注册成功" : "登录成功");
    }

    /**
     * The other devices on this account. Only the device that logged in first (isHost 1) may log
     * others out.
     */
    private Reply sessions(Session s, Account a) {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Session other : accountSessions(a)) {
            if (other == s) continue;
            own.add(map("id", other.id, "apkVer", other.apkVer, "ip", other.model, "systemVer", other.systemVer,
                    "visited_at", date(other.visitedAt)));
        }
        boolean host = isHost(s, a);
        return result(map("isHost", host ? 1 : 0,
                "msg", host ? "" : "只有最先登录的设备可以让其他设备下线", "own", own));
    }

    private Reply logout(Req r, Session s, Account a) {
        if (!isHost(s, a)) return result(0, "只有最先登录的设备可以让其他设备下线");
        int count = 0;
        for (Session other : accountSessions(a)) {
            if (other == s || !(r.get("id").isEmpty() || other.id.equals(r.get("id")))) continue;
            other.uid = guestOf(other.uuid).uid;
            count++;
        }
        return count == 0 ? result(0, "没有可下线的设备") : result(1, "已下线 " + count + " 台设备");
    }

    private List<Session> accountSessions(Account a) {
        List<Session> list = new ArrayList<>();
        if (a.username.isEmpty()) return list;
        for (Session s : sessions.values()) if (s.uid == a.uid) list.add(s);
        list.sort(Comparator.comparingLong(x -> x.loginOrder));
        return list;
    }

    private boolean isHost(Session s, Account a) {
        List<Session> list = accountSessions(a);
        return list.isEmpty() || list.get(0) == s;
    }

    private List<Account> invitedBy(Account a) {
        List<Account> list = new ArrayList<>();
        for (Account other : accounts.values()) if (other.invitedBy.equals(a.affCode)) list.add(other);
        return list;
    }

    private Reply invites(Req r, Account a) {
        int page = parseInt(r.get("page"));
        List<Account> invited = invitedBy(a);
        invited.sort(Comparator.comparingLong((Account x) -> x.regdate).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = page * 10; i < Math.min(invited.size(), page * 10 + 10); i++) {
            Account x = invited.get(i);
            data.add(map("uid", String.valueOf(x.uid), "username", x.username.isEmpty() ? "游客" + x.uid : x.username,
                    "aff_code", x.affCode, "invited_by", x.invitedBy, "oauth_type", x.username.isEmpty() ? "guest" : "password",
                    "regdate", String.valueOf(x.regdate)));
        }
        return result(data);
    }

    /**
     * Redeems a seeded exchange code (each once) or another account's invite code (once per
     * account, both accounts get the bonus days). kind "personal" needs a logged-in account;
     * kind "clipboard" carries the code after "antss:inviteby:".
     */
    private Reply code(Req r, Account a) {
        String code = r.get("code").trim();
        if (r.get("kind").equals("clipboard")) {
            int at = code.indexOf("antss:inviteby:");
            code = at < 0 ? "" : code.substring(at + 15).trim().split("\\s")[0];
        }
        if (r.get("kind").equals("personal") && a.username.isEmpty()) return result(0, "请先登录或绑定手机号");
        String key = code.toUpperCase();
        if (exchangeCodes.containsKey(key)) {
            if (usedCodes.contains(key)) return result(0, "兑换码已被使用");
            usedCodes.add(key);
            a.redeemed++;
            extend(a, exchangeCodes.get(key));
            return result(1, "兑换成功，VIP 延长 " + exchangeCodes.get(key) + " 天");
        }
        Account inviter = null;
        for (Account other : accounts.values()) if (other.affCode.equalsIgnoreCase(code)) inviter = other;
        if (inviter == null) return result(0, "兑换码无效");
        if (inviter == a) return result(0, "不能填写自己的邀请码");
        if (!a.invitedBy.equals("0")) return result(0, "已经填写过邀请码");
        int days = app.get("invite_bonus_days").getAsInt();
        a.invitedBy = inviter.affCode;
        extend(a, days);
        extend(inviter, days);
        return result(1, "邀请码已填写，双方各得 " + days + " 天 VIP");
    }

    private void extend(Account a, int days) {
        a.expiredAt = Math.max(a.expiredAt, now()) + days * DAY;
    }

    // ---- messages and tickets

    private Reply messages(Req r, Account a) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            all.add(map("id", n.get("id").getAsString(), "type", n.get("type").getAsInt(), "status", 1,
                    "title", n.get("title").getAsString(), "content", n.get("content").getAsString(),
                    "created_at", n.get("created_at").getAsString(), "url", n.get("url").getAsString()));
        }
        for (Ticket t : tickets.values()) {
            if (t.uid != a.uid) continue;
            all.add(map("id", t.id, "type", t.type, "status", t.status, "title", ticketTitle(t), "content", t.entries.get(0).content,
                    "created_at", date(t.created), "url", ""));
        }
        all.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("created_at")).reversed());
        int page = Math.max(1, parseInt(r.get("page")));
        List<Map<String, Object>> data = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
        return result(data);
    }

    private Reply message(Req r, Session s, Account a) {
        Ticket t = tickets.get(r.get("id"));
        if (t != null && t.uid == a.uid) {
            List<Map<String, Object>> reply = new ArrayList<>();
            for (Entry e : t.entries) {
                reply.add(map("type", e.type, "title", ticketTitle(t), "content", e.content, "img", e.img,
                        "created_at", date(e.created), "updated_at", date(e.created)));
            }
            boolean answered = t.entries.get(t.entries.size() - 1).type == 5;
            return result(map("id", t.id, "close", t.close, "score", t.score,
                    "is_replay", t.close == 0 && answered ? 1 : 0, "reply", reply));
        }
        JsonObject n = notice(r.get("id"));
        if (n == null) return Reply.notFound();
        Integer vote = noticeVotes.get(n.get("id").getAsString() + "/" + s.uuid);
        String created = n.get("created_at").getAsString();
        return result(map("id", n.get("id").getAsString(), "close", 0,
                "score", vote == null ? 0 : vote, "is_replay", 0, "reply", List.of(map("type", n.get("type").getAsInt(),
                        "title", n.get("title").getAsString(), "content", n.get("content").getAsString(),
                        "created_at", created, "updated_at", created))));
    }

    private Reply vote(Req r, Session s, Account a) {
        int score = r.get("vote").equals("up_vote") ? 1 : r.get("vote").equals("down_vote") ? 2 : 0;
        if (score == 0) return result(0, "无效的评价");
        Ticket t = tickets.get(r.get("id"));
        if (t != null && t.uid == a.uid) {
            if (t.close == 0) return result(0, "工单尚未完结");
            if (t.score != 0) return result(0, "已经评价过了");
            t.score = score;
            return result(1, "感谢您的评价");
        }
        if (notice(r.get("id")) == null) return result(0, "消息不存在");
        String key = r.get("id") + "/" + s.uuid;
        if (noticeVotes.containsKey(key)) return result(0, "已经评价过了");
        noticeVotes.put(key, score);
        return result(1, "感谢您的评价");
    }

    /**
     * A new ticket (type "2" feedback, "3" recharge problem) or an addition to ticket target_id,
     * with the uploaded image stored under /files/. success_token is the time of acceptance.
     */
    private Reply ticket(Req r, Account a) {
        String content = r.get("content").trim();
        if (content.isEmpty()) return result(0, "内容不能为空");
        String img = r.files.containsKey("img") ? store(r, "img") : "";
        Ticket t;
        if (r.get("target_id").isEmpty()) {
            t = new Ticket();
            t.id = "t" + nextTicket++;
            t.uid = a.uid;
            t.type = r.get("type").equals("3") ? 3 : 2;
            t.created = now();
            tickets.put(t.id, t);
        } else {
            t = tickets.get(r.get("target_id"));
            if (t == null || t.uid != a.uid) return result(0, "工单不存在");
            if (t.close == 1) return result(0, "工单已完结");
        }
        addEntry(t, t.type, content, img);
        t.status = 0;
        return result(map("code", 1, "msg", "提交成功，客服会尽快回复", "success_token", String.valueOf(now())));
    }

    private void addEntry(Ticket t, int type, String content, String img) {
        Entry e = new Entry();
        e.type = type;
        e.content = content;
        e.img = img;
        e.created = now();
        t.entries.add(e);
    }

    /**
     * The support desk's side: POST /admin/ticket/reply with id, content and close=1 to close.
     */
    private Reply answerTicket(Req r) {
        Ticket t = tickets.get(r.get("id"));
        if (t == null) return Reply.notFound();
        if (!r.get("content").isEmpty()) {
            addEntry(t, 5, r.get("content"), "");
            t.status = 2;
        }
        if (r.get("close").equals("1")) {
            t.close = 1;
            t.status = 1;
        }
        return Reply.json(gson.toJson(map("id", t.id, "status", t.status, "close", t.close, "entries", t.entries.size())));
    }

    /**
     * The publisher's side: POST /admin/release with version ("" = each app is told its own
     * version, as in the seed) and must_update (1 = the update cannot be declined).
     */
    private Reply release(Req r) {
        app.addProperty("apk_version", r.get("version"));
        app.addProperty("must_update", r.get("must_update").equals("1") ? "1" : "0");
        return Reply.json(gson.toJson(map("version", r.get("version"), "must_update", app.get("must_update").getAsString())));
    }

    private String ticketTitle(Ticket t) {
        return (t.type == 3 ? "充值问题 #" : "意见反馈 #") + t.id.substring(1);
    }

    private JsonObject notice(String id) {
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- plans, orders, ads

    private Reply plans() {
        JsonObject plans = seed.getAsJsonObject("plans");
        return Reply.json(gson.toJson(map("status", 1, "tip", plans.get("tip").getAsString(), "data", plans.get("groups"))));
    }

    /**
     * Orders the plan of this type at this price through the billing stand-in; id 0 = refused.
     */
    private Reply order(Req r, Account a) {
        for (JsonElement g : seed.getAsJsonObject("plans").getAsJsonArray("groups")) {
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("product")) {
                JsonObject product = e.getAsJsonObject();
                if (product.get("type").getAsString().equals(r.get("pay_type")) && product.get("price").getAsString().equals(r.get("amount"))) {
                    Billing.Order order = billing.create(product.get("desc").getAsString(), r.get("amount"));
                    return Reply.json(gson.toJson(map("id", order.id, "msg", "订单已创建", "payUrl", billing.payUrl(order))));
                }
            }
        }
        return Reply.json(gson.toJson(map("id", 0, "msg", "套餐不存在或价格已变动")));
    }

    /**
     * Banner ads and recommended apps; an app's downCnt grows with its clicks.
     */
    private Map<String, Object> recommend() {
        JsonObject apps = seed.getAsJsonObject("apps").deepCopy();
        for (String group : new String[]{"own", "public"}) {
            for (JsonElement e : apps.getAsJsonArray(group)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("downCnt", String.valueOf(parseInt(o.get("downCnt").getAsString()) + clicks.getOrDefault("app/" + o.get("id").getAsString(), 0)));
            }
        }
        return map("ad", seed.getAsJsonObject("ads").get("banner"), "app", apps);
    }

    private Reply click(Req r) {
        String key = r.get("type") + "/" + r.get("id");
        clicks.merge(key, 1, Integer::sum);
        return result(map("id", r.get("id"), "type", r.get("type"), "count", clicks.get(key)));
    }

    private Reply upload(Req r) {
        if (!r.files.containsKey("file")) return result(0, "没有文件");
        return result(map("code", 1, "msg", "已上传", "url", store(r, "file")));
    }

    /** Keeps the uploaded part under /files/ and gives its address. */
    private String store(Req r, String part) {
        String name = "f" + nextFile++ + "-" + r.fileNames.get(part).replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, r.files.get(part));
        return "{base}/files/" + name;
    }

    // ---- helpers

    private Reply result(int code, String msg) {
        return result(map("code", code, "msg", msg));
    }

    private Reply result(Object data) {
        return Reply.json(gson.toJson(map("status", 1, "data", data)));
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(seconds * 1000);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
