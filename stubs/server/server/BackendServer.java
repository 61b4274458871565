// Stands in for the app's backend server (/happyshow/... on any host), run in-process on a free port.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class BackendServer implements HttpHandler {
    static final String FILES = "http://api.host.example/happyshow/files/";
    static final List<String> TYPES = Arrays.asList("girl", "laugh", "hot");

    static class User {
        int id;
        String platform, openId, nickName, picUrl, userIntro = "", inviteToken, invitedToken = "", regTime;
        Set<Integer> likes = new LinkedHashSet<>();
        Set<Integer> cares = new LinkedHashSet<>();
        Set<String> signs = new LinkedHashSet<>();
    }

    static class Video {
        int id, userId, playTimes, shareNum;
        String type, name, desc = "", pic, file, broadcastTime = "";
        long age, time;
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        int id, userId;
        String msg;
        long age, time;
    }

    static class Patch {
        String id, version, file;
    }

    static class Seed {
        List<User> users;
        List<Video> videos;
        List<Patch> patches;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private List<Patch> patches;
    private int lastComment;
    private HttpServer http;

    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        Seed d = s.gson.fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), Seed.class);
        long now = System.currentTimeMillis();
        for (User u : d.users) {
            s.users.put(u.id, u);
        }
        for (Video v : d.videos) {
            v.time = now - v.age * 60000;
            for (Comment c : v.comments) {
                c.id = ++s.lastComment;
                c.time = now - c.age * 60000;
            }
            s.videos.put(v.id, v);
        }
        s.patches = d.patches;
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if (ct == null || !ct.startsWith("multipart")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        }
        String name = path.startsWith("/happyshow/") ? path.substring(11) : "";
        Object r;
        switch (name) {
            case "appBackUser/login": r = login(p); break;
            case "appBackUser/userVideoInfo": r = userVideoInfo(p); break;
            case "appBackUser/setUserInfo": r = setUserInfo(p); break;
            case "appVideo/showVideoList": r = videoList(p); break;
            case "appVideo/showVideoDetail": r = videoDetail(p); break;
            case "appVideo/uploadVideoFile": r = upload(p, ct, body); break;
            case "appComment/getComments": r = comments(p); break;
            case "appComment/commentVideo": r = comment(p); break;
            case "userVideo/hasPraisedVideo":
            case "userVideo/praiseVideo":
            case "userVideo/cancelPraise": r = praise(name, p); break;
            case "userVideo/playVideo": r = play(p); break;
            case "userRelation/hasCaredUser":
            case "userRelation/careUser":
            case "userRelation/cancelCareUser": r = care(name, p); break;
            case "addSign/addSignRecord": r = sign(p); break;
            case "AppUpdate/getAppUpdateInfo": r = updates(p); break;
            case "userReward/toUserRewardCenter":
                send(ex, "text/html; charset=utf-8", reward(p).getBytes(StandardCharsets.UTF_8));
                return;
            default:
                byte[] f = name.startsWith("files/") ? file(name.substring(6)) : null;
                if (f == null) {
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
                }
                send(ex, name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                        : "application/octet-stream", f);
                return;
        }
        send(ex, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private byte[] file(String n) throws IOException {
        if (uploads.containsKey(n)) {
            return uploads.get(n);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("files/" + n)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static List<Map<String, Object>> ok(Object... kv) {
        Map<String, Object> m = m("code", "000000", "msg", "成功");
        m.putAll(m(kv));
        return Collections.singletonList(m);
    }

    private static List<Map<String, Object>> fail(String code, String msg) {
        return Collections.singletonList(m("code", code, "msg", msg));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private User user(String id) {
        try {
            return users.get(Integer.valueOf(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Video video(String id) {
        try {
            return videos.get(Integer.valueOf(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private User owner(String token) {
        for (User u : users.values()) {
            if (u.inviteToken.equals(token)) {
                return u;
            }
        }
        return null;
    }

    private static int next(Map<Integer, ?> map) {
        int id = 1;
        for (int k : map.keySet()) {
            id = Math.max(id, k + 1);
        }
        return id;
    }

    private List<Video> newest() {
        List<Video> l = new ArrayList<>(videos.values());
        l.sort((a, b) -> Long.compare(b.time, a.time));
        return l;
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private static String age(long t) {
        long min = Math.max(1, (System.currentTimeMillis() - t) / 60000);
        return min < 60 ? min + "分钟" : min < 1440 ? min / 60 + "小时" : min / 1440 + "天";
    }

    private Object login(Map<String, String> p) {
        String platform = p.getOrDefault("platform", ""), openId = p.get("openId");
        if (blank(openId)) {
            return fail("100001", "缺少账号");
        }
        User u = null;
        for (User x : users.values()) {
            if (platform.equals(x.platform) && openId.equals(x.openId)) {
                u = x;
            }
        }
        if (u == null) {
            u = new User();
            u.id = next(users);
            u.platform = platform;
            u.openId = openId;
            u.nickName = p.getOrDefault("nickName", "");
            u.picUrl = blank(p.get("picUrl")) ? FILES + "avatar.png" : p.get("picUrl");
            u.regTime = day(System.currentTimeMillis());
            do {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    b.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
                }
                u.inviteToken = b.toString();
            } while (owner(u.inviteToken) != null || u.inviteToken.equals("000000"));
            users.put(u.id, u);
        }
        return ok("msg", "登录成功", "data", m("id", "" + u.id, "nickName", u.nickName, "userPicUrl", u.picUrl,
                "userIntro", u.userIntro, "inviteToken", u.inviteToken, "invitedToken", u.invitedToken,
                "regTime", u.regTime));
    }

    private Object videoList(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Video v : newest()) {
            if (v.type.equals(p.get("type"))) {
                l.add(m("videoUrl", FILES + v.file, "userPic", users.get(v.userId).picUrl, "playTimes", v.playTimes,
                        "videoPicUrl", FILES + v.pic, "videoId", v.id, "userId", v.userId));
            }
        }
        return ok("data", m("videoList", l));
    }

    private int praises(Video v) {
        int n = 0;
        for (User u : users.values()) {
            n += u.likes.contains(v.id) ? 1 : 0;
        }
        return n;
    }

    private Object videoDetail(Map<String, String> p) {
        Video v = video(p.get("videoId"));
        if (v == null) {
            return fail("100001", "视频不存在");
        }
        User u = users.get(v.userId);
        return ok("data", Collections.singletonList(m("videoDesc", v.desc, "videoName", v.name,
                "commentNum", v.comments.size(), "createTime", age(v.time), "playTimes", v.playTimes,
                "praiseNum", praises(v), "shareNum", v.shareNum, "videoPic", FILES + v.pic,
                "userNickName", u.nickName, "broadcastTime", v.broadcastTime, "userPicUrl", u.picUrl,
                "videoUrl", FILES + v.file, "userId", "" + v.userId)));
    }

    private Object comments(Map<String, String> p) {
        Video v = video(p.get("videoid"));
        if (v == null) {
            return fail("100001", "视频不存在");
        }
        List<Object> l = new ArrayList<>();
        for (int i = v.comments.size() - 1; i >= 0; i--) {
            Comment c = v.comments.get(i);
            User u = users.get(c.userId);
            l.add(m("picUrl", u.picUrl, "replyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.time)),
                    "replyMsg", c.msg, "commentId", c.id, "replyNickName", u.nickName, "userId", c.userId));
        }
        return ok("commentNum", l.size(), "data", l);
    }

    private Object comment(Map<String, String> p) {
        Video v = video(p.get("videoid"));
        User u = user(p.get("userid"));
        if (v == null || u == null) {
            return fail("100001", "用户或视频不存在");
        }
        if (blank(p.get("comment"))) {
            return fail("100001", "评论不能为空");
        }
        Comment c = new Comment();
        c.id = ++lastComment;
        c.userId = u.id;
        c.msg = p.get("comment").trim();
        c.time = System.currentTimeMillis();
        v.comments.add(c);
        return ok("msg", "评论成功");
    }

    private Object praise(String name, Map<String, String> p) {
        Video v = video(p.get("videoId"));
        User u = user(p.get("userId"));
        if (v == null || u == null) {
            return fail("100001", "用户或视频不存在");
        }
        if (name.endsWith("hasPraisedVideo")) {
            return ok("data", m("praised", u.likes.contains(v.id) ? "1" : "0"));
        }
        if (name.endsWith("praiseVideo")) {
            u.likes.add(v.id);
            return ok("msg", "点赞成功");
        }
        u.likes.remove(v.id);
        return ok("msg", "已取消点赞");
    }

    private Object play(Map<String, String> p) {
        Video v = video(p.get("videoId"));
        if (v == null || !"0".equals(p.get("userId")) && user(p.get("userId")) == null) {
            return fail("100001", "用户或视频不存在");
        }
        v.playTimes++;
        return ok("msg", "播放次数+1");
    }

    private Object care(String name, Map<String, String> p) {
        User c = user(p.get("caredUserId"));
        User u = user(p.get("userId"));
        if (c == null || u == null) {
            return fail("100001", "用户不存在");
        }
        if (name.endsWith("hasCaredUser")) {
            return ok("data", m("cared", u.cares.contains(c.id) ? "1" : "0"));
        }
        if (name.endsWith("cancelCareUser")) {
            u.cares.remove(c.id);
            return ok("msg", "已取消关注");
        }
        u.cares.add(c.id);
        return ok("msg", "关注成功");
    }

    private Map<String, Object> item(Video v) {
        User a = users.get(v.userId);
        return m("videoId", v.id, "videoName", v.name, "videoPic", FILES + v.pic, "videoUrl", FILES + v.file,
                "userId", "" + a.id, "nickName", a.nickName, "userPicUrl", a.picUrl);
    }

    private static Map<String, Object> person(User x) {
        return m("userId", "" + x.id, "nickName", x.nickName, "userIntro", x.userIntro, "userPicUrl", x.picUrl);
    }

    private Object userVideoInfo(Map<String, String> p) {
        User u = user(p.get("userId"));
        if (u == null) {
            return fail("100001", "用户不存在");
        }
        List<Object> products = new ArrayList<>(), likes = new ArrayList<>();
        List<Object> follows = new ArrayList<>(), fans = new ArrayList<>();
        for (Video v : newest()) {
            if (v.userId == u.id) {
                products.add(item(v));
            }
            if (u.likes.contains(v.id)) {
                likes.add(item(v));
            }
        }
        for (User x : users.values()) {
            if (u.cares.contains(x.id)) {
                follows.add(person(x));
            }
            if (x.cares.contains(u.id)) {
                fans.add(person(x));
            }
        }
        return ok("data", Arrays.asList(m("fansNum", fans.size(), "careNum", follows.size()),
                m("productList", products, "likeList", likes, "followList", follows, "fansList", fans)));
    }

    private Object setUserInfo(Map<String, String> p) {
        User u = user(p.get("userId"));
        if (u == null) {
            return fail("100001", "用户不存在").get(0);
        }
        String nick = blank(p.get("nickName")) ? u.nickName : p.get("nickName");
        String code = p.get("invitedCode");
        for (User x : users.values()) {
            if (x != u && nick.equals(x.nickName)) {
                return m("code", "000001", "msg", "用户昵称已经存在了");
            }
        }
        if (!blank(code)) {
            User o = owner(code);
            if (o == null || o == u) {
                return m("code", "300001", "msg", "邀请码不存在");
            }
            if (!u.invitedToken.isEmpty() && !u.invitedToken.equals(code)) {
                return m("code", "300001", "msg", "已经绑定过其他邀请码");
            }
            u.invitedToken = code;
        }
        u.nickName = nick;
        u.userIntro = p.getOrDefault("userIntro", u.userIntro);
        return ok("msg", "修改成功").get(0);
    }

    private Object sign(Map<String, String> p) {
        User u = user(p.get("userId"));
        if (u == null) {
            return fail("100001", "用户不存在");
        }
        if (!u.signs.add(day(System.currentTimeMillis()))) {
            return fail("200001", "今天已经签到过了，明天再来吧");
        }
        return ok("msg", "签到成功");
    }

    private String reward(Map<String, String> p) {
        User u = user(p.get("userId"));
        String text = u == null ? "<p>用户不存在</p>" : String.format(Locale.ROOT,
                "<h1>%s的收益中心</h1><p>已签到 %d 天</p><p>收益 %.2f 元</p>", u.nickName, u.signs.size(),
                u.signs.size() * 0.1);
        return "<html><head><meta charset=\"utf-8\"><title>收益中心</title></head><body>" + text + "</body></html>";
    }

    private Object updates(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Patch x : patches) {
            if (x.version.equals(p.get("versionCode"))) {
                l.add(m("id", x.id, "updateUrl", FILES + x.file));
            }
        }
        return ok("data", l);
    }

    private Object upload(Map<String, String> p, String ct, byte[] body) {
        User u = user(p.get("userId"));
        int b = ct == null ? -1 : ct.indexOf("boundary=");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int start = s.indexOf("\r\n\r\n", Math.max(0, s.indexOf("filename="))) + 4;
        int end = b < 0 ? -1 : s.indexOf("\r\n--" + ct.substring(b + 9).replace("\"", ""), start);
        if (u == null || !TYPES.contains(p.get("type")) || start < 4 || end < 0) {
            return fail("100001", "上传失败").get(0);
        }
        Video v = new Video();
        v.id = next(videos);
        v.userId = u.id;
        v.type = p.get("type");
        v.name = p.getOrDefault("file", "video.mp4");
        v.file = v.id + "_" + v.name;
        v.pic = "cover.png";
        v.time = System.currentTimeMillis();
        uploads.put(v.file, Arrays.copyOfRange(body, start, end));
        videos.put(v.id, v);
        return m("code", "000000", "msg", "success");
    }
}
