/*
 * Stand-in for the app's backend server, which cannot be had here: a small working replacement written
 * from the requests the app sends. The catalogue comes from backend/catalogue.json (classpath); accounts,
 * SMS codes, interests, avatars, collections, comments, likes, message read flags and feedback live in memory.
 * Routing is on the tail of the path, so every context path (/chaoerAppTest/, /appTest/, /musicApp/ ...) and
 * host share one state. Requests for the media host names the code joins (files.example, oss.media.example ...)
 * come here through the JVM proxy setting (http.proxyHost) and get media(): the catalogue's lyrics, uploaded
 * avatars, placeholder.png for pictures and placeholder.wav for audio. Plain JDK sockets + Gson. Start from the project root:
 *   java -cp <gson.jar>:stubs/server stubs/server/backend/Server.java [port]   (default port 8080)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String[] KIND = {"", "music", "album", "songlist"}; // collect / review type 1, 2, 3

    // ---- catalogue (catalogue.json) ----
    static class Singer { int singerId; String singerName, singerNameEn, prefix, avatar, desc; }
    static class Album { int albumId, singerId, addtime; String albumName, thumb, releasesTime, distributionFirm, desc; }
    static class Song { int id, singerId, albumId, addtime, hits; String musicName, genre, time, musicFile, musicLyric; }
    static class SongList { int songlistId, songlistOrder; long songlistTime; boolean isTop; String songlistTitle, songlistIntroduce, songlistImage; List<Integer> music; }
    static class Rec { int recommendId, singerId, recommendOrder; long recommendTime; boolean isTop; String recommendTitle, reason, recommendDesc, recommendImage; List<Integer> music; }
    static class Banner { int type, otherid; String bannerLink, bannerImage; }
    static class Msg { int sysId; long sysTime; String sysTitle, sysReview; }
    static class Cat {
        String version; JsonObject ad; List<String> keywords; List<Msg> messages; List<Banner> banners;
        List<Singer> singers; List<Album> albums; List<Song> songs; List<SongList> songlists; List<Rec> recommends;
        Map<String, String> lyrics; // musicLyric path -> LRC text
    }

    // ---- state ----
    static class User { int userId; String userName, userPassword, userPhone, userImage, tagKey; }
    static class Review { int id, type, target, userId; String content; long time; Set<Integer> agree = new HashSet<>(); }

    final Cat cat;
    final Map<Integer, Singer> singers = new LinkedHashMap<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Map<Integer, Song> songs = new LinkedHashMap<>();
    final Map<Integer, SongList> lists = new LinkedHashMap<>();
    final Map<Integer, User> users = new HashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> byThird = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, Map<Integer, LinkedHashSet<Integer>>> collects = new HashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final Set<Integer> readMsgs = new HashSet<>();
    final List<String> feedback = new ArrayList<>();
    final Map<String, Function<P, Object>> routes = new HashMap<>();
    final Random random = new Random();
    final Path avatarDir;
    int nextUserId = 1, nextReviewId = 1, uploads;

    /** Request parameters: query string, urlencoded form body and multipart fields alike. */
    static class P {
        final Map<String, String> v = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String s(String k) { return v.get(k); }
        int i(String k, int def) {
            try { return Integer.parseInt(v.get(k).trim()); } catch (Exception e) { return def; }
        }
    }

    Server() throws Exception {
        try (InputStream in = Server.class.getResourceAsStream("/backend/catalogue.json")) {
            cat = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Cat.class);
        }
        for (Singer s : cat.singers) singers.put(s.singerId, s);
        for (Album a : cat.albums) albums.put(a.albumId, a);
        for (Song s : cat.songs) songs.put(s.id, s);
        for (SongList l : cat.songlists) lists.put(l.songlistId, l);
        avatarDir = Files.createTempDirectory("backend-avatar");
        routes();
    }

    static Server last; // the server started last, for the test accessors below

    /** The SMS code last sent to this phone and not yet used (tests read it here instead of a phone). */
    public static String lastCode(String phone) {
        synchronized (last) {
            return last.smsCodes.get(phone);
        }
    }

    /** Sets the app version that systemVersion announces (tests: a release newer than the app). */
    public static void setVersion(String version) {
        synchronized (last) {
            last.cat.version = version;
        }
    }

    public static int start(int port) {
        try {
            Server server = new Server();
            last = server;
            ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            pool.execute(() -> {
                while (true) {
                    try {
                        Socket client = socket.accept();
                        pool.execute(() -> server.serve(client));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    // ---- http ----
    // A small HTTP/1.1 reader instead of the JDK's HttpServer: the app sends some query values as raw,
    // unencoded UTF-8 bytes (user/addinterest?key=..., search?name=...), which the JDK server rejects with 400.
    void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            OutputStream out = s.getOutputStream();
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    all.write(in.readNBytes(n));
                    readLine(in);
                }
                body = all.toByteArray();
            } else body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String target = line[1], host = headers.getOrDefault("host", "127.0.0.1");
            if (target.startsWith("http://")) { // absolute form: a request sent here as the proxy
                int slash = target.indexOf('/', 7);
                host = target.substring(7, slash < 0 ? target.length() : slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            host = host.replaceFirst(":\\d+$", "");
            int q = target.indexOf('?');
            System.out.println(line[0] + " " + decode(line[1]));
            Object[] answer = host.equals("127.0.0.1") || host.equals("localhost")
                    ? handle(q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1), String.valueOf(headers.get("content-type")), body)
                    : media(q < 0 ? target : target.substring(0, q));
            byte[] bytes = (byte[]) answer[2];
            out.write(("HTTP/1.1 " + answer[0] + (answer[0].equals(200) ? " OK" : " Not Found") + "\r\nContent-Type: " + answer[1]
                    + "\r\nContent-Length: " + bytes.length + "\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') line.write(c);
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Answers {status, content type, body}. Routes on the path's tail, whatever the context path before it. */
    Object[] handle(String rawPath, String rawQuery, String contentType, byte[] body) throws IOException {
        String json = "application/json;charset=UTF-8";
        String[] seg = Arrays.stream(decode(rawPath).split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
        for (int i = 0; i < seg.length; i++) {
            Function<P, Object> route = routes.get(String.join("/", Arrays.copyOfRange(seg, i, seg.length)));
            if (route != null) {
                P p = new P();
                form(rawQuery, p);
                if (contentType.toLowerCase().startsWith("multipart/"))
                    multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), p);
                else if (body.length > 0) form(new String(body, StandardCharsets.ISO_8859_1), p);
                Object answer;
                synchronized (this) {
                    try {
                        answer = route.apply(p);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        answer = fail("服务器错误");
                    }
                }
                return new Object[]{200, json, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)};
            }
            if (seg.length - i == 2 && seg[i].equals("avatar") && Files.isRegularFile(avatarDir.resolve(seg[i + 1])))
                return new Object[]{200, "image/png", Files.readAllBytes(avatarDir.resolve(seg[i + 1]))};
        }
        return new Object[]{404, json, GSON.toJson(fail("not found")).getBytes(StandardCharsets.UTF_8)};
    }

    /** The media hosts: the catalogue's lyric files, uploaded avatars, and a placeholder picture or sound by the file's ending. */
    Object[] media(String rawPath) throws IOException {
        String path = decode(rawPath).replaceFirst("^/+", ""), name = path.substring(path.lastIndexOf('/') + 1);
        if (cat.lyrics.containsKey(path)) // UTF-8 with its byte order mark: the new player reads a lyric file without one as GBK
            return new Object[]{200, "text/plain;charset=UTF-8", ("\uFEFF" + cat.lyrics.get(path)).getBytes(StandardCharsets.UTF_8)};
        if (path.contains("avatar/") && Files.isRegularFile(avatarDir.resolve(name)))
            return new Object[]{200, "image/png", Files.readAllBytes(avatarDir.resolve(name))};
        String end = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String file = end.matches("jpg|jpeg|png|gif|webp") ? "placeholder.png" : end.matches("mp3|m4a|aac|ogg|wav") ? "placeholder.wav" : null;
        if (file == null) return new Object[]{404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII)};
        try (InputStream in = Server.class.getResourceAsStream("/backend/" + file)) {
            return new Object[]{200, file.endsWith(".png") ? "image/png" : "audio/wav", in.readAllBytes()};
        }
    }

    static void form(String raw, P p) {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            p.v.put(decode(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : decode(kv.substring(e + 1)));
        }
    }

    /** Lenient decoding: %XX escapes and raw (unencoded) UTF-8 bytes both end up as UTF-8 text. */
    static String decode(String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '+') out.write(' ');
            else if (b[i] == '%' && i + 2 < b.length && Character.digit(b[i + 1], 16) >= 0 && Character.digit(b[i + 2], 16) >= 0) {
                out.write(Character.digit(b[i + 1], 16) * 16 + Character.digit(b[i + 2], 16));
                i += 2;
            } else out.write(b[i]);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static void multipart(byte[] body, String boundary, P p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String data = part.substring(split + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            int n = head.indexOf("name=\"");
            if (n < 0) continue;
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) p.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
            else p.v.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---- json helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> map = m("code", 1, "msg", msg);
        map.putAll(m(kv));
        return map;
    }

    static Map<String, Object> fail(String msg) {
        return m("code", 0, "msg", msg);
    }

    static <T> List<T> page(List<T> all, P p) {
        int rows = Math.max(1, p.i("rows", 10)), from = (Math.max(1, p.i("page", 1)) - 1) * rows;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + rows));
    }

    Set<Integer> collected(int userId, int type) {
        return collects.computeIfAbsent(userId, k -> new HashMap<>()).computeIfAbsent(type, k -> new LinkedHashSet<>());
    }

    int collectCount(int type, int id) {
        return (int) collects.values().stream().filter(t -> t.getOrDefault(type, new LinkedHashSet<>()).contains(id)).count();
    }

    int reviewCount(int type, int target) {
        return (int) reviews.stream().filter(r -> r.type == type && r.target == target).count();
    }

    User user(int id) {
        return users.computeIfAbsent(id, k -> {
            User u = new User();
            u.userId = k;
            return u;
        });
    }

    Map<String, Object> userJson(User u) {
        return m("userId", u.userId, "userName", u.userName != null ? u.userName : u.userPhone, "userPassword", u.userPassword,
                "userPhone", u.userPhone, "userImage", u.userImage == null ? "" : u.userImage, "tagKey", u.tagKey == null ? "" : u.tagKey);
    }

    Map<String, Object> singer(Singer s) {
        return m("singerId", s.singerId, "singerName", s.singerName, "singerNameEn", s.singerNameEn, "prefix", s.prefix,
                "avatar", s.avatar, "desc", s.desc);
    }

    Map<String, Object> music(Song s, int userId) {
        Singer g = singers.get(s.singerId);
        Album a = albums.get(s.albumId);
        return m("musicId", s.id, "id", s.id, "musicName", s.musicName, "singerName", g.singerName, "singerId", "" + s.singerId,
                "albumId", "" + s.albumId, "musicFile", s.musicFile, "musicLyric", s.musicLyric, "thbum", a.thumb, "thunm", a.thumb,
                "avatar", g.avatar, "time", s.time, "addtime", s.addtime, "hits", s.hits, "collect", collectCount(1, s.id),
                "isColle", collected(userId, 1).contains(s.id), "genre", s.genre, "singer", singer(g),
                "album", m("albumId", a.albumId, "albumName", a.albumName, "thumb", a.thumb));
    }

    List<Object> musics(Collection<Integer> ids, int userId) {
        return ids.stream().filter(songs::containsKey).map(id -> music(songs.get(id), userId)).collect(Collectors.toList());
    }

    Map<String, Object> album(Album a) {
        return m("albumId", a.albumId, "albumName", a.albumName, "thumb", a.thumb, "thbum", a.thumb, "singerId", a.singerId,
                "singerName", singers.get(a.singerId).singerName, "releasesTime", a.releasesTime, "addtime", a.addtime,
                "distributionFirm", a.distributionFirm, "desc", a.desc, "collect", collectCount(2, a.albumId));
    }

    Map<String, Object> songList(SongList l) {
        return m("songlistId", l.songlistId, "songlistTitle", l.songlistTitle, "songlistIntroduce", l.songlistIntroduce,
                "songlistTime", l.songlistTime, "collectNum", collectCount(3, l.songlistId), "reviewNum", reviewCount(3, l.songlistId),
                "songlistOrder", l.songlistOrder, "songlistImage", l.songlistImage, "isTop", l.isTop);
    }

    Map<String, Object> rec(Rec r) {
        Map<String, Object> s = singer(singers.get(r.singerId));
        return m("recommendId", r.recommendId, "singerId", r.singerId, "reason", r.reason, "recommendTime", r.recommendTime,
                "recommendTitle", r.recommendTitle, "recommendOrder", r.recommendOrder, "recommendImage", r.recommendImage,
                "isTop", r.isTop, "recommendDesc", r.recommendDesc, "singerBean", s, "singer", s);
    }

    List<Rec> recsNewestFirst() {
        List<Rec> all = new ArrayList<>(cat.recommends);
        all.sort(Comparator.comparingLong((Rec r) -> r.recommendTime).reversed());
        return all;
    }

    Map<String, Object> tjb(Rec top, int userId) {
        List<Object> recently = recsNewestFirst().stream().filter(r -> r != top).limit(3).map(this::rec).collect(Collectors.toList());
        return ok("ok", "data", m("top", rec(top), "collection", new ArrayList<>(collected(userId, 1)),
                "music", musics(top.music, userId), "recently", recently));
    }

    /** Newest music: albums (type "1") and songs (type "2") by addtime, newest first. */
    List<Object> newest() {
        List<Object[]> items = new ArrayList<>();
        for (Album a : albums.values()) {
            Song first = songs.values().stream().filter(s -> s.albumId == a.albumId).findFirst().orElse(null);
            Singer g = singers.get(a.singerId);
            items.add(new Object[]{a.addtime, m("id", a.albumId, "type", "1", "albumId", a.albumId, "albumName", a.albumName,
                    "musicName", a.albumName, "singerName", g.singerName, "thbum", a.thumb, "avatar", g.avatar,
                    "musicFile", first == null ? "" : first.musicFile, "collected", false)});
        }
        for (Song s : songs.values()) {
            Album a = albums.get(s.albumId);
            Singer g = singers.get(s.singerId);
            items.add(new Object[]{s.addtime, m("id", s.id, "type", "2", "albumId", a.albumId, "albumName", a.albumName,
                    "musicName", s.musicName, "singerName", g.singerName, "thbum", a.thumb, "avatar", g.avatar,
                    "musicFile", s.musicFile, "musicLyric", s.musicLyric, "collected", false)});
        }
        items.sort((x, y) -> Integer.compare((Integer) y[0], (Integer) x[0]));
        return items.stream().map(x -> x[1]).collect(Collectors.toList());
    }

    static Map<String, Object> keyed(List<?> items, int max) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < items.size() && i < max; i++) map.put(String.valueOf(i + 1), items.get(i));
        return map;
    }

    List<SongList> listsInOrder() {
        List<SongList> all = new ArrayList<>(lists.values());
        all.sort(Comparator.comparingInt(l -> l.songlistOrder));
        return all;
    }

    boolean exists(int type, int id) {
        return type == 1 ? songs.containsKey(id) : type == 2 ? albums.containsKey(id) : type == 3 && lists.containsKey(id);
    }

    static boolean has(String text, String word) {
        return text != null && text.toLowerCase().contains(word.toLowerCase());
    }

    // ---- endpoints ----
    void routes() {
        // accounts
        routes.put("checkphone", p -> byPhone.containsKey(p.s("phone")) ? m("code", 1, "msg", "该手机号已注册") : m("code", 0, "msg", "该手机号可以注册"));
        routes.put("sendmessage", p -> {
            String phone = p.s("phone");
            if (phone == null || phone.isEmpty()) return fail("请输入手机号");
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(phone, code);
            System.out.println("[sms] phone " + phone + " code " + code);
            return ok("验证码已发送");
        });
        routes.put("regist", p -> {
            String phone = p.s("phone");
            if (phone == null || byPhone.containsKey(phone)) return fail("该手机号已注册");
            if (p.s("code") == null || !p.s("code").equals(smsCodes.get(phone))) return fail("验证码错误");
            smsCodes.remove(phone);
            User u = user(nextUserId++);
            u.userPhone = phone;
            u.userPassword = p.s("password");
            byPhone.put(phone, u);
            return ok("注册成功");
        });
        routes.put("login/phone", p -> {
            User u = byPhone.get(p.s("phone"));
            if (u == null) return fail("该手机号未注册");
            if (!Objects.equals(u.userPassword, p.s("password"))) return fail("密码错误");
            return ok("登录成功", "user", userJson(u));
        });
        routes.put("login/third", p -> {
            String key = p.s("type") + ":" + p.s("uid");
            User u = byThird.get(key);
            if (u == null) {
                // binding: the bind-phone screen sends uid, type and phone (and the SMS code when it has one),
                // plus the platform's user name and picture, which a new account takes as its own
                String phone = p.s("phone");
                if (phone == null || phone.isEmpty()) return fail("请绑定手机号");
                if (p.s("code") != null && !p.s("code").equals(smsCodes.get(phone))) return m("code", 2, "msg", "验证码错误");
                smsCodes.remove(phone);
                u = byPhone.get(phone);
                if (u == null) {
                    u = user(nextUserId++);
                    u.userPhone = phone;
                    u.userName = p.s("userName");
                    u.userImage = p.s("userImage");
                    byPhone.put(phone, u);
                }
                byThird.put(key, u);
            }
            return ok("登录成功", "user", userJson(u));
        });
        routes.put("checkcode", p -> {
            String phone = p.s("phone");
            if (phone == null || p.s("code") == null || !p.s("code").equals(smsCodes.get(phone))) return fail("验证码错误");
            smsCodes.remove(phone);
            return ok("验证成功");
        });
        routes.put("login/changepwd", p -> {
            User u = byPhone.get(p.s("phone"));
            if (u == null) return fail("该手机号未注册");
            if (p.s("newPwd") == null || p.s("newPwd").isEmpty()) return fail("请输入新密码");
            u.userPassword = p.s("newPwd");
            return ok("密码修改成功");
        });
        routes.put("user/addinterest", p -> {
            int userId = p.i("userId", 0);
            if (userId <= 0) return fail("请先登录");
            user(userId).tagKey = p.s("key");
            return ok("保存成功");
        });
        routes.put("user/interest", p -> {
            int userId = p.i("userId", 0);
            String tags = users.containsKey(userId) ? users.get(userId).tagKey : null;
            List<String> liked = tags == null ? new ArrayList<>() : Arrays.asList(tags.split(","));
            List<Song> hit = songs.values().stream().filter(s -> liked.contains(s.genre)).collect(Collectors.toList());
            if (hit.isEmpty()) hit = new ArrayList<>(songs.values());
            hit.sort(Comparator.comparingInt((Song s) -> s.hits).reversed());
            return ok("ok", "data", musics(hit.stream().map(s -> s.id).collect(Collectors.toList()), userId));
        });
        routes.put("uploadpic", p -> {
            int userId = p.i("userId", 0);
            byte[] file = p.files.get("upload");
            if (userId <= 0 || file == null) return fail("上传失败");
            String name = userId + "_" + (++uploads) + ".png";
            try {
                Files.write(avatarDir.resolve(name), file);
            } catch (Exception e) {
                return fail("上传失败");
            }
            user(userId).userImage = "app/avatar/" + name;
            return ok("上传成功", "data", user(userId).userImage);
        });
        routes.put("feedback", p -> {
            if (p.s("content") == null || p.s("content").trim().isEmpty()) return fail("请输入内容");
            feedback.add(p.i("userId", 0) + ": " + p.s("content"));
            System.out.println("[feedback] user " + p.i("userId", 0) + ": " + p.s("content"));
            return ok("感谢您的反馈");
        });
        routes.put("user/sysmes", p -> {
            List<Msg> all = new ArrayList<>(cat.messages);
            all.sort(Comparator.comparingLong((Msg x) -> x.sysTime).reversed());
            return ok("ok", "data", m("Mes", all.stream().map(x -> m("sysId", "" + x.sysId, "sysTitle", x.sysTitle,
                    "sysRead", readMsgs.contains(x.sysId) ? 1 : 0, "sysReview", x.sysReview, "sysTime", "" + x.sysTime)).collect(Collectors.toList())));
        });
        routes.put("user/sysid", p -> {
            int id = p.i("sysId", 0);
            if (cat.messages.stream().noneMatch(x -> x.sysId == id)) return fail("消息不存在");
            readMsgs.add(id);
            return ok("ok");
        });

        // start-up and home
        routes.put("startad", p -> ok("ok", "data", cat.ad));
        routes.put("systemVersion", p -> ok("ok", "version", cat.version, "isRefresh", "0"));
        routes.put("index", p -> {
            List<Object> musician = cat.singers.stream().map(s -> m("singer", singer(s))).collect(Collectors.toList());
            List<Object> sl = listsInOrder().stream().map(this::songList).collect(Collectors.toList());
            return ok("ok", "newMusic", keyed(newest(), 8), "musician", musician, "songlist", keyed(sl, sl.size()));
        });
        routes.put("banner", p -> ok("ok", "data", m("banner", cat.banners.stream().map(b -> m("type", b.type, "otherid", b.otherid,
                "bannerLink", b.bannerLink, "bannerImage", b.bannerImage, "image", b.bannerImage)).collect(Collectors.toList()))));
        routes.put("keyword", p -> ok("ok", "data", cat.keywords.stream().map(w -> m("word", w)).collect(Collectors.toList())));

        // catalogue
        routes.put("music/musicid", p -> {
            Song s = songs.get(p.i("musicId", 0));
            if (s == null) return fail("歌曲不存在");
            int userId = p.i("userId", 0);
            return ok("ok", "isCollect", collected(userId, 1).contains(s.id) ? 1 : 0, "data", music(s, userId));
        });
        routes.put("music/allnewmusic", p -> ok("ok", "data", page(newest(), p)));
        routes.put("musician/all", p -> {
            Map<String, Object> groups = new LinkedHashMap<>();
            for (char c = 'A'; c <= 'Z'; c++) {
                String letter = String.valueOf(c);
                groups.put(letter, cat.singers.stream().filter(s -> letter.equalsIgnoreCase(s.prefix)).map(this::singer).collect(Collectors.toList()));
            }
            return ok("ok", "data", groups);
        });
        routes.put("singer/singerid", p -> {
            Singer s = singers.get(p.i("singerId", 0));
            if (s == null) return fail("歌手不存在");
            int userId = p.i("userId", 0);
            List<Integer> ids = songs.values().stream().filter(x -> x.singerId == s.singerId).map(x -> x.id).collect(Collectors.toList());
            List<Object> al = albums.values().stream().filter(a -> a.singerId == s.singerId).map(this::album).collect(Collectors.toList());
            return ok("ok", "data", m("singer", singer(s), "music", musics(ids, userId), "album", al,
                    "collection", new ArrayList<>(collected(userId, 1))));
        });
        routes.put("singer/morealbum", p -> {
            int singerId = p.i("singerId", 0);
            List<Object> all = albums.values().stream().filter(a -> a.singerId == singerId).map(this::album).collect(Collectors.toList());
            List<Object> one = page(all, p);
            int rows = Math.max(1, p.i("rows", 10));
            return ok("ok", "data", m("list", one, "hasNextPage", Math.max(1, p.i("page", 1)) * rows < all.size()));
        });
        routes.put("album/albumid", p -> {
            Album a = albums.get(p.i("albumId", 0));
            if (a == null) return fail("专辑不存在");
            int userId = p.i("userId", 0);
            Map<String, Object> data = album(a);
            data.put("singer", singer(singers.get(a.singerId)));
            List<Integer> ids = songs.values().stream().filter(s -> s.albumId == a.albumId).map(s -> s.id).collect(Collectors.toList());
            List<Object> other = albums.values().stream().filter(o -> o.singerId == a.singerId && o != a).map(this::album).collect(Collectors.toList());
            return ok("ok", "data", data, "music", musics(ids, userId), "otherAlbum", other,
                    "reviewNum", "" + reviewCount(2, a.albumId), "isCollect", collected(userId, 2).contains(a.albumId) ? "1" : "0");
        });
        routes.put("songlist/songlistid", p -> {
            SongList l = lists.get(p.i("songlistId", 0));
            if (l == null) return fail("歌单不存在");
            int userId = p.i("userId", 0);
            return ok("ok", "isCollect", collected(userId, 3).contains(l.songlistId) ? 1 : 0, "songlist", songList(l),
                    "music", musics(l.music, userId), "collection", new ArrayList<>(collected(userId, 1)),
                    "reviewNum", reviewCount(3, l.songlistId));
        });
        routes.put("songlist/allsonglist", p -> ok("ok", "data", m("list",
                page(listsInOrder(), p).stream().map(this::songList).collect(Collectors.toList()))));
        routes.put("recommend/now", p -> {
            Rec top = cat.recommends.stream().filter(r -> r.isTop).findFirst().orElse(recsNewestFirst().get(0));
            return tjb(top, p.i("userId", 0));
        });
        routes.put("recommend/recommendid", p -> {
            int id = p.i("id", p.i("recommendId", 0));
            Rec r = cat.recommends.stream().filter(x -> x.recommendId == id).findFirst().orElse(null);
            return r == null ? fail("推荐不存在") : tjb(r, p.i("userId", 0));
        });
        routes.put("recommend/all", p -> ok("ok", "data", m("list",
                page(recsNewestFirst(), p).stream().map(this::rec).collect(Collectors.toList()))));
        routes.put("fm", p -> {
            String word = p.s("typeword") == null ? "" : p.s("typeword").trim();
            List<Integer> ids = songs.values().stream().filter(s -> s.genre.equals(word)).map(s -> s.id).collect(Collectors.toList());
            return ok(ids.isEmpty() ? "null" : "ok", "data", musics(ids, p.i("userId", 0)));
        });
        routes.put("search", p -> {
            String name = p.s("name") == null ? "" : p.s("name").trim();
            int userId = p.i("userId", 0), type = p.i("type", 0);
            List<Object> all;
            if (type == 1) all = albums.values().stream().filter(a -> has(a.albumName, name) || has(singers.get(a.singerId).singerName, name))
                    .map(this::album).collect(Collectors.toList());
            else if (type == 2) all = cat.singers.stream().filter(s -> has(s.singerName, name) || has(s.singerNameEn, name))
                    .map(this::singer).collect(Collectors.toList());
            else all = musics(songs.values().stream().filter(s -> has(s.musicName, name) || has(singers.get(s.singerId).singerName, name)
                    || has(s.genre, name)).map(s -> s.id).collect(Collectors.toList()), userId);
            List<Object> one = page(all, p);
            return ok(one.isEmpty() ? "null" : "ok", "data", m("list", one), "collection", new ArrayList<>(collected(userId, 1)));
        });

        // collections
        routes.put("user/addcollect", p -> collect(p, true));
        routes.put("user/deletecollect", p -> collect(p, false));
        routes.put("user/findcollect", p -> {
            int userId = p.i("userId", 0), type = p.i("type", 1);
            List<Integer> ids = new ArrayList<>(collected(userId, type));
            Collections.reverse(ids);
            List<Object> all = type == 1 ? musics(ids, userId)
                    : type == 2 ? ids.stream().map(id -> album(albums.get(id))).collect(Collectors.toList())
                    : ids.stream().map(id -> songList(lists.get(id))).collect(Collectors.toList());
            List<Object> one = page(all, p);
            return ok(one.isEmpty() ? "null" : "ok", "data", one);
        });

        // comments and likes on comments
        routes.put("review/findreview", p -> {
            int userId = p.i("userId", 0), type = p.i("type", 1);
            if (type < 1 || type > 3) return fail("类型错误");
            int target = p.i(KIND[type] + "Id", 0);
            List<Review> all = reviews.stream().filter(r -> r.type == type && r.target == target).collect(Collectors.toList());
            Collections.reverse(all);
            List<Integer> agree = all.stream().filter(r -> r.agree.contains(userId)).map(r -> r.id).collect(Collectors.toList());
            return ok("ok", "agree", agree, "data", m("list", page(all, p).stream().map(r -> reviewJson(r, userId)).collect(Collectors.toList())));
        });
        routes.put("review/addreview", p -> {
            int userId = p.i("userId", 0), type = p.i("type", 0);
            if (userId <= 0) return fail("请先登录");
            if (type < 1 || type > 3 || !exists(type, p.i(KIND[type] + "Id", 0))) return fail("评论对象不存在");
            if (p.s("content") == null || p.s("content").trim().isEmpty()) return fail("请输入评论内容");
            Review r = new Review();
            r.id = nextReviewId++;
            r.type = type;
            r.target = p.i(KIND[type] + "Id", 0);
            r.userId = userId;
            r.content = p.s("content");
            r.time = System.currentTimeMillis();
            reviews.add(r);
            return ok("评论成功", "data", reviewJson(r, userId));
        });
        routes.put("review/addagree", p -> agree(p, true));
        routes.put("review/deleteagree", p -> agree(p, false));
    }

    Map<String, Object> reviewJson(Review r, int userId) {
        String k = KIND[r.type];
        User u = user(r.userId);
        return m(k + "ReviewId", r.id, k + "Id", r.target, "userId", r.userId, k + "Content", r.content,
                k + "ContentTime", r.type == 3 ? (Object) r.time : (Object) ("" + r.time), k + "AgreeNum", r.agree.size(),
                "isArgee", r.agree.contains(userId), "user", m("userId", u.userId,
                        "userName", u.userName == null && u.userPhone == null ? "用户" + u.userId : u.userName,
                        "userPhone", u.userPhone, "userImage", u.userImage == null ? "" : u.userImage));
    }

    Object collect(P p, boolean add) {
        int userId = p.i("userId", 0), type = p.i("type", 0);
        if (userId <= 0) return fail("请先登录");
        if (type < 1 || type > 3) return fail("类型错误");
        int id = p.i(KIND[type] + "Id", 0);
        if (!exists(type, id)) return fail("收藏对象不存在");
        Set<Integer> set = collected(userId, type);
        if (add) {
            set.add(id);
            return ok("收藏成功");
        }
        set.remove(id);
        return ok("取消收藏");
    }

    Object agree(P p, boolean add) {
        int userId = p.i("userId", 0), type = p.i("type", 0);
        if (userId <= 0) return fail("请先登录");
        if (type < 1 || type > 3) return fail("类型错误");
        int id = p.i(KIND[type] + "ReviewId", 0);
        Review r = reviews.stream().filter(x -> x.id == id && x.type == type).findFirst().orElse(null);
        if (r == null) return fail("评论不存在");
        if (add) r.agree.add(userId);
        else r.agree.remove(userId);
        return ok(add ? "点赞成功" : "取消点赞");
    }
}
