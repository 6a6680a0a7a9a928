/*
 * Route table of the backend stand-in: every path the app (and its stand-ins) calls, each answer
 * computed from Store's state and the request. Envelope {"Code","Message","Data"}; errors are
 * HTTP 200 with Code != 0 and a Chinese Message.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.Server.Bin;
import server.Server.Part;
import server.Server.Req;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import static server.Store.find;
import static server.Store.is;
import static server.Store.str;
import static server.Store.t;
import static server.Store.where;

final class Api {

    interface H {
        Object run(Req q) throws Exception;
    }

    private static final Map<String, H> EXACT = new HashMap<>();
    private static final Map<String, H> PREFIX = new HashMap<>();
    private static final Random RND = new Random();
    /** Request keys that are never stored as record fields. */
    private static final Set<String> SKIP = new HashSet<>(Arrays.asList("Token", "UserID", "Type", "GetDetail",
            "WorkoutItem", "ProgramDay", "Exercises"));
    private static final String[] BASIC = {"UserID", "UserName", "HeadPicture", "Sex", "IsCoach", "Birthday", "Signature"};

    private Api() {
    }

    private static void r(String path, H h) {
        EXACT.put(path, h);
    }

    private static void pre(String path, H h) {
        PREFIX.put(path, h);
    }

    static Object dispatch(Req q) throws Exception {
        String p = q.path;
        int i = p.indexOf("FTServer/service/");
        p = i >= 0 ? p.substring(i + 17) : p.replaceFirst("^/+", "");
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        H h = EXACT.get(p);
        if (h != null) {
            return h.run(q);
        }
        String best = null;
        for (String k : PREFIX.keySet()) {
            if (p.startsWith(k + "/") && (best == null || k.length() > best.length())) {
                best = k;
            }
        }
        if (best != null) {
            q.rest = p.substring(best.length() + 1);
            return PREFIX.get(best).run(q);
        }
        // video host: http://v.<host>/<Video>
        return !p.isEmpty() && find("exercise", "Video", last(p)) != null ? new Bin(Store.video, "video/mp4") : null;
    }

    // ---------------------------------------------------------------- envelope and helpers

    static JsonObject msg(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject ok() {
        return msg(0, "成功");
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("Data", data);
        return o;
    }

    static JsonObject ok(List<JsonObject> data) {
        return ok(arr(data));
    }

    static JsonObject err(String message) {
        return msg(1, message);
    }

    static JsonObject with(JsonObject o, String k, Object v) {
        if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else {
            o.addProperty(k, String.valueOf(v));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Start is a row offset, Count the page size. */
    static List<JsonObject> page(Req q, List<JsonObject> all) {
        int start = Math.max(0, q.i("Start", 0));
        int count = q.i("Count", 20);
        return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + Math.max(0, count))));
    }

    /** Workout/program lists: Code 1 means "nothing at all" to the app. */
    static JsonObject listOr1(Req q, List<JsonObject> all, String empty) {
        return all.isEmpty() ? err(empty) : ok(page(q, all));
    }

    static JsonObject obj(Req q) {
        JsonObject o = new JsonObject();
        q.p.forEach(o::add);
        return o;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String last(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    static long num(String s) {
        try {
            return Math.round(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String day(String date) {
        return date != null && date.length() >= 10 ? date.substring(0, 10) : null;
    }

    static boolean inRange(String date, String from, String to) {
        return date != null && (day(from) == null || date.compareTo(day(from)) >= 0) && (day(to) == null || date.compareTo(day(to)) <= 0);
    }

    static int count(String table, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject o : t(table)) {
            n += p.test(o) ? 1 : 0;
        }
        return n;
    }

    static List<JsonObject> filter(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        java.util.Collections.reverse(r);
        return r;
    }

    static String uid(Req q) {
        String u = q.s("UserID");
        return blank(u) ? Store.tokens.get(q.s("Token")) : u;
    }

    static JsonObject user(String uid) {
        return uid == null ? null : find("user", "UserID", uid);
    }

    static Object img(String kind, String key) {
        if (blank(last(key)) || "null".equals(last(key))) {
            return null;
        }
        byte[] b = Store.files.get(kind + "/" + key);
        return b != null ? new Bin(b, key.endsWith(".png") ? "image/png" : "image/jpeg") : new Bin(Store.art.get(kind), "image/png");
    }

    /** Training pictures: uploads live under User/<basename>; System names get the placeholder. */
    static Object trainingImg(String kind, String rest) {
        return img(kind, (rest.startsWith("User/") ? "User/" : "System/") + last(rest));
    }

    // ---------------------------------------------------------------- views

    static JsonObject basic(String uid, JsonObject into) {
        JsonObject u = user(uid);
        into.addProperty("UserID", uid);
        into.addProperty("IsCoach", false);
        for (String k : BASIC) {
            if (u != null && u.has(k)) {
                into.add(k, u.get(k));
            }
        }
        return into;
    }

    static boolean follows(String a, String b) {
        return count("follow", f -> is(f, "UserID", a) && is(f, "FriendID", b)) > 0;
    }

    static List<JsonObject> finished(String uid) {
        return filter("dayhist", h -> is(h, "UserID", uid) && is(h, "Status", "1"));
    }

    static JsonObject userView(JsonObject u, String looker, boolean month) {
        JsonObject v = u.deepCopy();
        String id = str(u, "UserID");
        v.addProperty("Password", blank(str(u, "Password")) ? "" : "******");
        v.addProperty("FollowUserCount", count("follow", f -> is(f, "UserID", id)));
        v.addProperty("FansUserCount", count("follow", f -> is(f, "FriendID", id)));
        v.addProperty("Follow", looker != null && follows(looker, id));
        v.addProperty("FollowMe", looker != null && follows(id, looker));
        if (!v.has("IsCoach")) {
            v.addProperty("IsCoach", false);
        }
        int done = finished(id).size();
        v.addProperty("Points", String.valueOf(done * 10));
        v.addProperty("Level", String.valueOf(1 + done / 10));
        JsonArray medals = new JsonArray();
        for (JsonObject m : t("medal")) {
            if (num(str(m, "Need")) <= done) {
                medals.add(m.deepCopy());
            }
        }
        v.add("UserMedalHistory", medals);
        if (month) {
            JsonObject s = stats(filter("dayhist", h -> is(h, "UserID", id) && inRange(str(h, "Date"), today().substring(0, 8) + "01", today())));
            v.addProperty("ThisMonthTrainingTimes", str(s, "TrainingTimes"));
            v.addProperty("ThisMonthWeightTotal", str(s, "WeightTotal"));
            v.addProperty("ThisMonthAerobicDuration", str(s, "AerobicDuration"));
        }
        return v;
    }

    static JsonObject exView(String exId) {
        JsonObject e = find("exercise", "ExerciseID", exId);
        JsonObject v = e != null ? e.deepCopy() : new JsonObject();
        if (e == null) {
            v.addProperty("ExerciseID", num(exId));
            v.addProperty("Name", "动作" + exId);
        }
        return v;
    }

    static int tcomments(String kind, String id) {
        return count("tcomment", c -> is(c, "Kind", kind) && is(c, "TargetID", id));
    }

    /** A workout with CommentCount and its sets grouped into Exercises (Action + WorkoutItem). */
    static JsonObject workoutView(JsonObject w) {
        JsonObject v = w.deepCopy();
        String wid = str(w, "WorkoutID");
        v.addProperty("CommentCount", String.valueOf(tcomments("workout", wid)));
        JsonArray ex = new JsonArray();
        JsonObject cur = null;
        for (JsonElement se : arr(w, "WorkoutItem")) {
            String id = str(se.getAsJsonObject(), "ExerciseID");
            if (cur == null || !is(cur, "ExerciseID", num(id))) {
                cur = exView(id);
                cur.addProperty("WorkoutID", num(wid));
                cur.addProperty("Sequence", ex.size());
                cur.add("WorkoutItem", new JsonArray());
                ex.add(cur);
            }
            cur.getAsJsonArray("WorkoutItem").add(se.deepCopy());
        }
        v.add("Exercises", ex);
        return v;
    }

    /** A day item: a workout (Workout + its Exercises) or one exercise with its sets. */
    static JsonObject itemView(JsonObject item) {
        JsonObject v = item.deepCopy();
        String wid = str(item, "WorkoutID");
        JsonArray ex = new JsonArray();
        if (!"0".equals(wid)) {
            JsonObject w = find("workout", "WorkoutID", wid);
            JsonObject wv = w != null ? workoutView(w) : with(with(new JsonObject(), "WorkoutID", wid), "Name", "课程已删除");
            if (w == null) {
                wv.add("Exercises", new JsonArray());
                wv.add("WorkoutItem", new JsonArray());
            }
            v.add("Workout", wv);
            ex = wv.getAsJsonArray("Exercises").deepCopy();
        } else {
            JsonObject a = exView(str(item, "ExerciseID"));
            a.add("WorkoutItem", arr(item, "WorkoutItem").deepCopy());
            ex.add(a);
        }
        v.remove("WorkoutItem");
        v.add("Exercises", ex);
        return v;
    }

    static JsonObject programView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("CommentCount", tcomments("program", str(p, "ProgramID")));
        for (JsonElement de : arr(v, "ProgramDay")) {
            JsonObject d = de.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement ie : arr(d, "ProgramDayItem")) {
                items.add(itemView(ie.getAsJsonObject()));
            }
            d.add("ProgramDayItem", items);
            d.addProperty("ProgramDayContentCount", items.size());
        }
        return v;
    }

    static JsonObject findDay(String dayId) {
        for (JsonObject p : t("program")) {
            for (JsonElement d : arr(p, "ProgramDay")) {
                if (is(d.getAsJsonObject(), "ProgramDayID", dayId)) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject postView(JsonObject p, String looker) {
        JsonObject v = basic(str(p, "UserID"), new JsonObject());
        p.entrySet().forEach(e -> v.add(e.getKey(), e.getValue().deepCopy()));
        String id = str(p, "DiscussID");
        v.addProperty("FriendID", str(p, "UserID"));
        v.addProperty("LikeCount", String.valueOf(count("like", l -> is(l, "DiscussID", id))));
        v.addProperty("CommentCount", String.valueOf(count("comment", c -> is(c, "DiscussID", id))));
        v.addProperty("Like", looker != null && count("like", l -> is(l, "DiscussID", id) && is(l, "UserID", looker)) > 0);
        if (!v.has("Picture")) {
            v.addProperty("Picture", "");
        }
        return v;
    }

    static long rankScore(String kind, String uid) {
        switch (kind) {
            case "1":
                return finished(uid).size();
            case "2":
                return count("follow", f -> is(f, "FriendID", uid));
            default:
                return count("like", l -> is(find("post", "DiscussID", str(l, "DiscussID")), "UserID", uid));
        }
    }

    static JsonObject commentView(JsonObject c) {
        JsonObject v = basic(str(c, "UserID"), new JsonObject());
        c.entrySet().forEach(e -> v.add(e.getKey(), e.getValue().deepCopy()));
        JsonObject to = user(str(c, "ToUserID"));
        if (to != null) {
            v.addProperty("ToUserName", str(to, "UserName"));
        }
        return v;
    }

    static List<JsonObject> posts(Req q, Predicate<JsonObject> p, Comparator<JsonObject> order) {
        String looker = q.s("LookerUserID", uid(q));
        List<JsonObject> all = reversed(filter("post", p));
        if (order != null) {
            all.sort(order);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : page(q, all)) {
            out.add(postView(o, looker));
        }
        return out;
    }

    // ---------------------------------------------------------------- writes shared by seeding and routes

    static JsonArray normSets(JsonArray in, String exId, String wid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("ExerciseID", String.valueOf(num(blank(str(s, "ExerciseID")) ? exId : str(s, "ExerciseID"))));
            for (String k : new String[]{"RestTime", "GroupTime", "Weight", "TimesTotal"}) {
                s.addProperty(k, num(str(s, k)));
            }
            s.addProperty("WorkDistance", s.has("WorkDistance") ? Double.parseDouble("0" + str(s, "WorkDistance").trim().replaceAll("[^0-9.]", "")) : 0.0);
            s.addProperty("Sequence", out.size());
            s.addProperty("WorkoutItemID", String.valueOf(Store.id()));
            if (wid != null) {
                s.addProperty("WorkoutID", wid);
            }
            out.add(s);
        }
        return out;
    }

    private static void copyFields(JsonObject into, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (!SKIP.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                boolean pic = e.getKey().equals("Picture") || e.getKey().equals("HeadPicture");
                into.add(e.getKey(), pic ? new com.google.gson.JsonPrimitive(String.valueOf(last(e.getValue().getAsString()))) : e.getValue());
            }
        }
    }

    static JsonObject saveWorkout(JsonObject w, JsonObject src) {
        boolean fresh = !w.has("WorkoutID");
        copyFields(w, src);
        if (fresh) {
            if (!w.has("WorkoutID")) {
                w.addProperty("WorkoutID", Store.id());
            }
            if (!w.has("AuthorType")) {
                w.addProperty("AuthorType", "User");
            }
            w.addProperty("CopyTimes", num(str(w, "CopyTimes")));
            t("workout").add(w);
        }
        if (blank(str(w, "SaveDate"))) {
            w.addProperty("SaveDate", Store.now());
        }
        if (src.has("WorkoutItem") || !w.has("WorkoutItem")) {
            w.add("WorkoutItem", normSets(arr(src, "WorkoutItem"), null, str(w, "WorkoutID")));
        }
        JsonArray sets = arr(w, "WorkoutItem");
        Set<String> ids = new HashSet<>();
        long time = 0;
        for (JsonElement s : sets) {
            ids.add(str(s.getAsJsonObject(), "ExerciseID"));
            time += num(str(s.getAsJsonObject(), "GroupTime")) + num(str(s.getAsJsonObject(), "RestTime"));
        }
        w.addProperty("GroupTotal", String.valueOf(sets.size()));
        w.addProperty("ExerciseTotal", String.valueOf(ids.size()));
        if (blank(str(src, "TrainingTime"))) {
            w.addProperty("TrainingTime", String.valueOf(time));
        }
        return w;
    }

    static JsonObject saveProgram(JsonObject p, JsonObject src) {
        boolean fresh = !p.has("ProgramID");
        copyFields(p, src);
        if (fresh) {
            if (!p.has("ProgramID")) {
                p.addProperty("ProgramID", Store.id());
            }
            if (!p.has("AuthorType")) {
                p.addProperty("AuthorType", "User");
            }
            p.addProperty("CopyTimes", num(str(p, "CopyTimes")));
            t("program").add(p);
        }
        if (blank(str(p, "SaveDate"))) {
            p.addProperty("SaveDate", Store.now());
        }
        if (src.has("ProgramDay") || !p.has("ProgramDay")) {
            p.add("ProgramDay", normDays(arr(src, "ProgramDay"), str(p, "ProgramID")));
        }
        return p;
    }

    /** Days in array order; an item is a workout (WorkoutID) or one exercise with its sets (WorkoutID "0"). */
    static JsonArray normDays(JsonArray days, String pid) {
        JsonArray out = new JsonArray();
        for (JsonElement de : days) {
            JsonObject d = de.getAsJsonObject();
            JsonObject nd = new JsonObject();
            String dayId = String.valueOf(Store.id());
            nd.addProperty("ProgramDayID", dayId);
            nd.addProperty("ProgramID", pid);
            nd.addProperty("Sequence", out.size());
            nd.addProperty("Name", blank(str(d, "Name")) ? "第" + (out.size() + 1) + "天" : str(d, "Name"));
            nd.addProperty("Description", blank(str(d, "Description")) ? "" : str(d, "Description"));
            JsonArray items = new JsonArray();
            for (JsonElement ie : arr(d, "ProgramDayItem")) {
                JsonObject it = ie.getAsJsonObject();
                JsonObject ni = new JsonObject();
                ni.addProperty("ProgramDayItemID", String.valueOf(Store.id()));
                ni.addProperty("ProgramDayID", dayId);
                ni.addProperty("ProgramID", pid);
                ni.addProperty("Sequence", items.size());
                ni.addProperty("RestTime", num(str(it, "RestTime")));
                String wid = str(it, "WorkoutID");
                if (blank(wid) || "0".equals(wid)) {
                    JsonArray sets = arr(it, "WorkoutItem");
                    String exId = !blank(str(it, "ExerciseID")) ? str(it, "ExerciseID")
                            : sets.size() > 0 ? str(sets.get(0).getAsJsonObject(), "ExerciseID") : "0";
                    ni.addProperty("WorkoutID", "0");
                    ni.addProperty("ExerciseID", String.valueOf(num(exId)));
                    ni.add("WorkoutItem", normSets(sets, exId, null));
                } else {
                    ni.addProperty("WorkoutID", wid);
                }
                items.add(ni);
            }
            nd.add("ProgramDayItem", items);
            out.add(nd);
        }
        return out;
    }

    static JsonObject newUser(String uid, String phone, String password, String type) {
        JsonObject u = new JsonObject();
        u.addProperty("UserID", uid);
        if (phone != null) {
            u.addProperty("Phone", phone);
        }
        if (password != null) {
            u.addProperty("Password", password);
        }
        u.addProperty("UserName", "用户" + uid.substring(Math.max(0, uid.length() - 4)));
        u.addProperty("Sex", "Male");
        u.addProperty("UserType", type);
        u.addProperty("IsCoach", false);
        u.addProperty("OpenActivityPush", "true");
        u.addProperty("OpenUserMessagePush", "true");
        u.addProperty("OpenForumMessagePush", "true");
        u.addProperty("SaveDate", Store.now());
        t("user").add(u);
        return u;
    }

    static JsonObject token(String uid) {
        String tk = UUID.randomUUID().toString().replace("-", "");
        Store.tokens.put(tk, uid);
        return with(with(msg(0, "登录成功"), "UserID", uid), "Token", tk);
    }

    static boolean captchaOk(Req q) {
        String c = Store.captchas.get(q.s("Phone"));
        return c != null && c.equals(q.s("Captcha"));
    }

    static Object upload(Req q, String table, String idKey, String kind) {
        JsonObject rec = find(table, idKey, last(q.rest));
        Part f = q.file();
        if (rec == null) {
            return err("记录不存在");
        }
        if (f == null) {
            return err("没有收到图片");
        }
        String name = last(f.name);
        Store.files.put(kind + "/User/" + name, f.data);
        String pic = last(str(rec, "Picture"));
        if (blank(pic)) {
            rec.addProperty("Picture", name);
        } else {
            Store.files.put(kind + "/User/" + pic, f.data);
        }
        return msg(0, "上传成功");
    }

    static JsonObject copyRecord(Req q, String table, String idKey) {
        JsonObject src = find(table, idKey, q.s(idKey));
        if (src == null) {
            return null;
        }
        src.addProperty("CopyTimes", num(str(src, "CopyTimes")) + 1);
        JsonObject c = src.deepCopy();
        c.remove(idKey);
        c.addProperty("AuthorType", "User");
        c.addProperty("AuthorUserID", uid(q));
        c.addProperty("CopyTimes", 0);
        c.remove("SaveDate");
        return c;
    }

    // ---------------------------------------------------------------- history

    static JsonArray normHistory(JsonArray items) {
        JsonArray out = items.deepCopy();
        for (JsonElement ie : out) {
            JsonObject it = ie.getAsJsonObject();
            for (JsonElement se : arr(it, "WorkoutItemHistory")) {
                JsonObject s = se.getAsJsonObject();
                for (String k : new String[]{"ExerciseID", "RestTime", "GroupTime", "TimesTotal", "Weight"}) {
                    s.addProperty(k, String.valueOf(num(str(s, k))));
                }
                if (blank(str(s, "Picture"))) {
                    s.addProperty("Picture", String.valueOf(str(find("exercise", "ExerciseID", str(s, "ExerciseID")), "Picture")));
                }
            }
        }
        return out;
    }

    interface SetVisitor {
        void visit(JsonObject record, JsonObject set);
    }

    static void eachSet(List<JsonObject> records, SetVisitor v) {
        for (JsonObject h : records) {
            for (JsonElement ie : arr(h, "ProgramDayItemHistory")) {
                for (JsonElement se : arr(ie.getAsJsonObject(), "WorkoutItemHistory")) {
                    v.visit(h, se.getAsJsonObject());
                }
            }
        }
    }

    static boolean aerobic(String exId) {
        return String.valueOf(str(find("exercise", "ExerciseID", exId), "ConsumeCalories")).contains("min");
    }

    /** Totals over finished days: weight lifted (Weight x reps), aerobic seconds, finished days. */
    static JsonObject stats(List<JsonObject> records) {
        List<JsonObject> done = new ArrayList<>();
        records.forEach(h -> {
            if (is(h, "Status", "1")) {
                done.add(h);
            }
        });
        long[] sum = new long[2];
        eachSet(done, (h, s) -> {
            if (aerobic(str(s, "ExerciseID"))) {
                sum[1] += num(str(s, "GroupTime"));
            } else {
                sum[0] += num(str(s, "Weight")) * num(str(s, "TimesTotal"));
            }
        });
        JsonObject o = new JsonObject();
        o.addProperty("WeightTotal", String.valueOf(sum[0]));
        o.addProperty("AerobicDuration", String.valueOf(sum[1]));
        o.addProperty("TrainingTimes", String.valueOf(done.size()));
        return o;
    }

    static List<JsonObject> history(Req q) {
        String u = uid(q);
        String date = day(q.s("Date"));
        return filter("dayhist", h -> is(h, "UserID", u)
                && (date != null ? is(h, "Date", date) : inRange(str(h, "Date"), q.s("StartDate"), q.s("EndDate"))));
    }

    // ---------------------------------------------------------------- routes

    static void init() {
        initUser();
        initTraining();
        initHistory();
        initSocial();
        initStatic();
    }

    private static void initUser() {
        r("user/get_phone_captcha", q -> {
            String phone = q.s("Phone");
            if (blank(phone)) {
                return err("请输入手机号");
            }
            // No text message goes out here: the six-digit code is only printed, kept in
            // Store.captchas and set as a JVM system property, whereas a real captcha service
            // would deliver it to the phone by SMS.
            String code = String.format("%06d", RND.nextInt(1000000));
            Store.captchas.put(phone, code);
            // the gateway's outbox is JVM-wide, so a test in any class loader can read it (Server.lastCaptcha)
            System.setProperty("server.sms." + phone, code);
            System.out.println("[server] SMS to " + phone + ": 验证码 " + code);
            return msg(0, "验证码已发送");
        });
        H check = q -> {
            if (!captchaOk(q)) {
                return err("验证码错误");
            }
            Store.verifiedPhones.add(q.s("Phone"));
            return msg(0, "验证成功");
        };
        r("user/check_captcha", check);
        r("user/check_phone_captcha", check);
        r("user/login", q -> {
            String phone = q.s("Phone", q.s("UserID"));
            String id = q.s("UserID", phone);
            if (blank(id) || blank(q.s("Password"))) {
                return err("请输入手机号和密码");
            }
            if (user(id) != null || find("user", "Phone", phone) != null) {
                return err("该手机号已注册");
            }
            if (!captchaOk(q)) {
                return err("验证码错误");
            }
            newUser(id, phone, q.s("Password"), "Normal");
            Store.captchas.remove(phone);
            return msg(0, "注册成功");
        });
        r("user/logon", q -> {
            JsonObject u = user(q.s("UserID"));
            u = u != null ? u : find("user", "Phone", q.s("UserID"));
            if (u == null || blank(str(u, "Password")) || !str(u, "Password").equals(q.s("Password"))) {
                return err("账号或密码错误");
            }
            return token(str(u, "UserID"));
        });
        r("user/third_app_logon", q -> {
            String id = q.s("UserID");
            if (blank(id)) {
                return err("缺少用户ID");
            }
            if (user(id) == null) {
                newUser(id, null, null, q.s("UserType", "Third"));
            }
            return token(id);
        });
        r("user/logoff", q -> {
            String u = uid(q);
            Store.tokens.values().removeIf(v -> v.equals(u));
            return msg(0, "已退出");
        });
        r("user/reset_password", q -> {
            String phone = q.s("Phone");
            JsonObject u = find("user", "Phone", phone);
            u = u != null ? u : user(phone);
            if (!Store.verifiedPhones.contains(phone)) {
                return err("请先验证手机号");
            }
            if (u == null) {
                return err("该手机号未注册");
            }
            if (blank(q.s("Password"))) {
                return err("请输入新密码");
            }
            Store.verifiedPhones.remove(phone);
            u.addProperty("Password", q.s("Password"));
            return msg(0, "密码已重置");
        });
        r("user/get_userinfo", q -> {
            JsonObject u = user(q.s("UserID"));
            return u == null ? err("用户不存在") : ok(userView(u, q.s("LookerUserID"), q.b("CountCurrentTraining")));
        });
        r("user/update_userinfo", q -> {
            JsonObject u = user(uid(q));
            if (u == null) {
                return err("用户不存在");
            }
            if (q.p.containsKey("Password") && !blank(str(u, "Password")) && !str(u, "Password").equals(q.s("OldPassword"))) {
                return err("旧密码错误");
            }
            q.p.forEach((k, v) -> {
                if (!k.equals("UserID") && !k.equals("Token") && !k.equals("OldPassword") && !v.isJsonNull()) {
                    u.add(k, v);
                }
            });
            if (q.p.containsKey("NormalHeartRate")) {
                u.add("RestingHeartRate", q.p.get("NormalHeartRate"));
            }
            return msg(0, "修改成功");
        });
        pre("user/set_user_head_image", q -> {
            JsonObject u = user(last(q.rest));
            Part f = q.file();
            if (u == null || f == null) {
                return err(u == null ? "用户不存在" : "没有收到图片");
            }
            String name = str(u, "UserID") + "_" + last(f.name);
            Store.files.put("head/" + name, f.data);
            u.addProperty("HeadPicture", name);
            return msg(0, "修改成功");
        });
        r("user/append_opinion_feedback_info", q -> {
            if (blank(q.s("Content"))) {
                return err("请输入反馈内容");
            }
            t("feedback").add(with(with(with(new JsonObject(), "UserID", uid(q)), "Content", q.s("Content")), "SaveDate", Store.now()));
            return msg(0, "感谢您的反馈");
        });
        r("user/add_user_history", q -> {
            JsonObject u = user(uid(q));
            if (u == null) {
                return err("用户不存在");
            }
            if (!blank(q.s("Type")) && !blank(q.s("HistoryData"))) {
                t("userhist").add(with(with(with(with(new JsonObject(), "UserID", uid(q)), "Type", q.s("Type")),
                        "HistoryData", q.s("HistoryData")), "SaveDate", Store.now()));
                u.addProperty(q.s("Type"), q.s("HistoryData"));
            }
            return msg(0, "保存成功");
        });
        r("user/get_user_all_history_latest", q -> {
            JsonObject u = user(uid(q));
            if (u == null) {
                return err("用户不存在");
            }
            JsonObject d = new JsonObject();
            for (String type : q.s("Type", "").split(",")) {
                List<JsonObject> hs = filter("userhist", h -> is(h, "UserID", uid(q)) && is(h, "Type", type.trim()));
                String v = hs.isEmpty() ? str(u, type.trim()) : str(hs.get(hs.size() - 1), "HistoryData");
                if (!blank(type) && v != null) {
                    d.addProperty(type.trim(), v);
                }
            }
            return ok(d);
        });
        r("user/get_user_history", q -> ok(page(q, reversed(filter("userhist", h -> is(h, "UserID", uid(q))
                && (blank(q.s("Type")) || Arrays.asList(q.s("Type").split(",")).contains(str(h, "Type"))))))));
        r("user/add_my_friend", q -> {
            String me = uid(q);
            String friend = q.s("FriendID");
            if (user(friend) == null || user(me) == null) {
                return err("用户不存在");
            }
            if (friend.equals(me)) {
                return err("不能关注自己");
            }
            if (!follows(me, friend)) {
                t("follow").add(with(with(with(new JsonObject(), "UserID", me), "FriendID", friend), "SaveDate", Store.now()));
            }
            return msg(0, "关注成功");
        });
        r("user/delete_my_friend", q -> {
            String me = uid(q);
            return t("follow").removeIf(f -> is(f, "UserID", me) && is(f, "FriendID", q.s("FriendID"))) ? msg(0, "已取消关注") : err("还没有关注该用户");
        });
        r("user/get_medal_list", q -> ok(t("medal")));
        r("user/get_i_follow_users", q -> ok(people(q, f -> is(f, "UserID", uid(q)), "FriendID")));
        r("user/get_my_follower", q -> ok(people(q, f -> is(f, "FriendID", uid(q)), "UserID")));
        r("user/get_my_friend", q -> ok(people(q, f -> is(f, "UserID", uid(q)) && follows(str(f, "FriendID"), uid(q)), "FriendID")));
        r("user/search_user", q -> {
            String key = q.s("Key", q.s("SearchUserID", q.s("UserName", "")));
            String me = uid(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : filter("user", u -> !blank(key) && !is(u, "UserID", me)
                    && (String.valueOf(str(u, "UserID")).contains(key) || String.valueOf(str(u, "UserName")).contains(key)))) {
                out.add(userView(u, me, false));
            }
            return ok(page(q, out));
        });
        r("user/search_near_user", q -> {
            String me = uid(q);
            JsonObject u = user(me);
            if (u != null && !blank(q.s("Latitude")) && !blank(q.s("Longitude"))) {
                u.addProperty("Latitude", q.s("Latitude"));
                u.addProperty("Longitude", q.s("Longitude"));
            }
            String lat = q.s("Latitude", str(u, "Latitude"));
            String lon = q.s("Longitude", str(u, "Longitude"));
            if (blank(lat) || blank(lon)) {
                return err("无法获取您的位置");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : filter("user", o -> !is(o, "UserID", me) && !blank(str(o, "Latitude")) && !blank(str(o, "Longitude")))) {
                JsonObject v = userView(o, me, false);
                v.addProperty("Distance", String.format("%.1f", km(Double.parseDouble(lat), Double.parseDouble(lon),
                        Double.parseDouble(str(o, "Latitude")), Double.parseDouble(str(o, "Longitude")))));
                out.add(v);
            }
            out.sort(Comparator.comparingDouble(v -> Double.parseDouble(str(v, "Distance"))));
            return ok(page(q, out));
        });
        r("coach/search_coach", q -> {
            String key = q.s("Key", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : filter("user", u -> is(u, "IsCoach", true) && String.valueOf(str(u, "UserName")).contains(key))) {
                out.add(userView(u, uid(q), false));
            }
            return ok(page(q, out));
        });
    }

    static double km(double la1, double lo1, double la2, double lo2) {
        double dLa = Math.toRadians(la2 - la1);
        double dLo = Math.toRadians(lo2 - lo1);
        double a = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(dLo / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Users at the other end of matching follow rows, viewed by the caller. */
    static List<JsonObject> people(Req q, Predicate<JsonObject> rows, String otherKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : page(q, filter("follow", rows))) {
            JsonObject u = user(str(f, otherKey));
            if (u != null) {
                JsonObject v = userView(u, q.s("LookerUserID", uid(q)), false);
                v.addProperty("FriendID", str(u, "UserID"));
                out.add(v);
            }
        }
        return out;
    }

    private static void initTraining() {
        r("exercise/get_exercise_info_list", q -> {
            int version = q.i("Version", 0);
            return ok(filter("exercise", e -> num(str(e, "Version")) > version
                    && (blank(q.s("SportID")) || is(e, "SportID", q.s("SportID")))
                    && (blank(q.s("TargetID")) || Arrays.asList(String.valueOf(str(e, "ExerciseTargetID")).split(",")).containsAll(Arrays.asList(q.s("TargetID").split(","))))));
        });
        r("exercise/get_exercise_last_version", q -> {
            long v = Store.libVersion;
            for (JsonObject e : t("exercise")) {
                v = Math.max(v, num(str(e, "Version")));
            }
            return with(ok(), "LastVersion", v);
        });
        // publishing side of the library: a new exercise raises the library version
        r("exercise/append_exercise_info", q -> {
            if (blank(q.s("Name"))) {
                return err("缺少动作名称");
            }
            JsonObject e = obj(q);
            e.remove("Token");
            e.addProperty("ExerciseID", Store.id());
            e.addProperty("Version", ++Store.libVersion);
            t("exercise").add(e);
            return with(msg(0, "添加成功"), "LastVersion", Store.libVersion);
        });
        r("exercise/add_user_2_exercise", q -> {
            String u = uid(q);
            String id = q.s("ExerciseID");
            if (find("exercise", "ExerciseID", id) == null || user(u) == null) {
                return err("动作或用户不存在");
            }
            if (count("fav", f -> is(f, "UserID", u) && is(f, "ExerciseID", id)) == 0) {
                t("fav").add(with(with(with(new JsonObject(), "UserID", u), "ExerciseID", id), "SaveDate", Store.now()));
            }
            return msg(0, "收藏成功");
        });
        r("exercise/delete_user_2_exercise", q -> t("fav").removeIf(f -> is(f, "UserID", uid(q)) && is(f, "ExerciseID", q.s("ExerciseID")))
                ? msg(0, "已取消收藏") : err("没有收藏该动作"));
        r("exercise/get_favorite_exercise", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : page(q, where("fav", "UserID", uid(q)))) {
                out.add(exView(str(f, "ExerciseID")));
            }
            return ok(out);
        });
        r("training/get_workout_list", q -> listOr1(q, catalogue(q, "workout", Api::workoutView), "暂无课程"));
        r("training/get_program_list", q -> listOr1(q, catalogue(q, "program", Api::programView), "暂无计划"));
        r("training/get_workout_by_id", q -> {
            JsonObject w = find("workout", "WorkoutID", q.s("WorkoutID"));
            return w == null ? err("课程不存在") : ok(workoutView(w));
        });
        r("training/get_workout_item_list", q -> {
            JsonObject w = find("workout", "WorkoutID", q.s("WorkoutID"));
            return w == null ? err("课程不存在") : ok(arr(w, "WorkoutItem"));
        });
        r("training/get_program_by_id", q -> {
            JsonObject p = find("program", "ProgramID", q.s("ProgramID"));
            return p == null ? err("计划不存在") : ok(programView(p));
        });
        r("training/get_program_day_list", q -> {
            JsonObject p = find("program", "ProgramID", q.s("ProgramID"));
            return p == null ? err("计划不存在") : ok(arr(programView(p), "ProgramDay"));
        });
        r("training/get_program_day_item_list", q -> {
            JsonObject d = findDay(q.s("ProgramDayID"));
            if (d == null) {
                return err("训练日不存在");
            }
            JsonArray items = new JsonArray();
            arr(d, "ProgramDayItem").forEach(i -> items.add(itemView(i.getAsJsonObject())));
            return ok(items);
        });
        r("training/add_workout", q -> with(msg(0, "添加成功"), "WorkoutID", str(saveWorkout(new JsonObject(), obj(q)), "WorkoutID")));
        r("training/modify_workout", q -> {
            JsonObject w = find("workout", "WorkoutID", q.s("WorkoutID"));
            if (w == null) {
                return err("课程不存在");
            }
            saveWorkout(w, obj(q));
            return msg(0, "修改成功");
        });
        r("training/delete_workout", q -> delete(q, "workout", "WorkoutID", "课程"));
        r("training/add_program", q -> with(msg(0, "添加成功"), "ProgramID", str(saveProgram(new JsonObject(), obj(q)), "ProgramID")));
        r("training/modify_program", q -> {
            JsonObject p = find("program", "ProgramID", q.s("ProgramID"));
            if (p == null) {
                return err("计划不存在");
            }
            saveProgram(p, obj(q));
            return msg(0, "修改成功");
        });
        r("training/delete_program", q -> delete(q, "program", "ProgramID", "计划"));
        r("training/copy_workout", q -> {
            JsonObject c = copyRecord(q, "workout", "WorkoutID");
            return c == null ? err("课程不存在") : with(msg(0, "复制成功"), "WorkoutID", str(saveWorkout(new JsonObject(), c), "WorkoutID"));
        });
        r("training/copy_program", q -> {
            JsonObject c = copyRecord(q, "program", "ProgramID");
            if (c == null) {
                return err("计划不存在");
            }
            for (JsonElement d : arr(c, "ProgramDay")) {
                arr(d.getAsJsonObject(), "ProgramDayItem").forEach(i -> i.getAsJsonObject().addProperty("RestTime", num(str(i.getAsJsonObject(), "RestTime"))));
            }
            return with(msg(0, "复制成功"), "ProgramID", str(saveProgram(new JsonObject(), c), "ProgramID"));
        });
        pre("training/set_workout_image", q -> upload(q, "workout", "WorkoutID", "workout"));
        pre("training/set_program_image", q -> upload(q, "program", "ProgramID", "program"));
    }

    /** System catalogue (optionally by training target) or one author's own records. */
    static List<JsonObject> catalogue(Req q, String table, java.util.function.Function<JsonObject, JsonObject> view) {
        boolean system = "System".equals(q.s("Type", "System"));
        String author = q.s("AuthorUserID", uid(q));
        List<String> targets = blank(q.s("TargetID")) ? null : Arrays.asList(q.s("TargetID").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            String target = blank(str(o, "TrainingTargetID")) ? String.valueOf(str(o, "TargetID")).split(",")[0] : str(o, "TrainingTargetID");
            if (system ? is(o, "AuthorType", "System") && (targets == null || targets.contains(target))
                    : !is(o, "AuthorType", "System") && is(o, "AuthorUserID", author)) {
                out.add(view.apply(o));
            }
        }
        if (system) {
            out.sort(Comparator.comparingLong(o -> num(str(o, "Sequence"))));
        }
        return out;
    }

    static JsonObject delete(Req q, String table, String idKey, String what) {
        JsonObject o = find(table, idKey, q.s(idKey));
        if (o == null) {
            return err(what + "不存在");
        }
        if (is(o, "AuthorType", "System")) {
            return err("系统" + what + "不能删除");
        }
        t(table).remove(o);
        return msg(0, "删除成功");
    }

    private static void initHistory() {
        r("history/use_program", q -> {
            JsonObject p = find("program", "ProgramID", q.s("ProgramID"));
            String u = uid(q);
            if (p == null || user(u) == null) {
                return err(p == null ? "计划不存在" : "用户不存在");
            }
            t("use").removeIf(x -> is(x, "UserID", u));
            t("use").add(with(with(with(with(with(new JsonObject(), "UserID", u), "ProgramID", q.s("ProgramID")),
                    "ProgramName", q.s("ProgramName", str(p, "Name"))), "StartDate", q.s("StartDate", today())), "Type", q.s("Type", "User")));
            return msg(0, "添加计划成功");
        });
        r("history/cancel_useing_program", q -> t("use").removeIf(x -> is(x, "UserID", uid(q))) ? msg(0, "已取消计划") : err("当前没有使用中的计划"));
        r("history/get_using_program", q -> {
            JsonObject use = find("use", "UserID", uid(q));
            JsonObject p = use == null ? null : find("program", "ProgramID", str(use, "ProgramID"));
            if (p == null) {
                return err("当前没有使用中的计划");
            }
            JsonObject v = programView(p);
            v.addProperty("StartDate", str(use, "StartDate"));
            v.addProperty("IsUsing", "true");
            JsonArray days = new JsonArray();
            for (JsonElement d : arr(p, "ProgramDay")) {
                String dayId = str(d.getAsJsonObject(), "ProgramDayID");
                boolean done = count("dayhist", h -> is(h, "UserID", uid(q)) && is(h, "ProgramDayID", dayId) && is(h, "Status", "1")) > 0;
                days.add(with(with(new JsonObject(), "ProgramDayID", dayId), "Status", done ? 1 : 0));
            }
            v.add("Days", days);
            JsonArray data = new JsonArray();
            data.add(v);
            return ok(data);
        });
        r("history/set_program_day_history", q -> {
            String u = uid(q);
            String dayId = q.s("ProgramDayID");
            if (user(u) == null || blank(dayId)) {
                return err("缺少用户或训练日");
            }
            String start = q.s("StartDate", q.s("EndDate", Store.now()));
            JsonObject h = null;
            for (JsonObject o : t("dayhist")) {
                if (is(o, "UserID", u) && is(o, "ProgramDayID", dayId) && is(o, "StartDate", start)) {
                    h = o;
                }
            }
            if (h == null) {
                h = with(with(new JsonObject(), "HistoryID", Store.id()), "UserID", u);
                t("dayhist").add(h);
            }
            JsonObject d = findDay(dayId);
            JsonObject p = d == null ? null : find("program", "ProgramID", str(d, "ProgramID"));
            with(with(with(with(h, "ProgramDayID", dayId), "StartDate", start), "EndDate", q.s("EndDate", Store.now())), "Status", q.s("Status", "0"));
            with(with(with(h, "ProgramName", q.s("ProgramName", String.valueOf(str(p, "Name")))), "Sequence", q.s("Sequence", "0")), "Date", day(start) == null ? today() : day(start));
            with(with(with(h, "ProgramID", String.valueOf(str(d, "ProgramID"))), "Picture", String.valueOf(str(p, "Picture"))), "SaveDate", Store.now());
            h.add("ProgramDayItemHistory", normHistory(q.p.get("ProgramDayItemHistory") != null && q.p.get("ProgramDayItemHistory").isJsonArray()
                    ? q.p.get("ProgramDayItemHistory").getAsJsonArray() : new JsonArray()));
            return msg(0, "上传成功");
        });
        r("history/get_training_day_history", q -> ok(history(q)));
        r("history/get_training_statistics", q -> ok(stats(history(q))));
        r("history/get_training_history", q -> {
            Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
            List<JsonObject> hs = history(q);
            hs.sort(Comparator.comparing(h -> str(h, "Date")));
            hs.forEach(h -> byDay.computeIfAbsent(str(h, "Date"), k -> new ArrayList<>()).add(h));
            List<JsonObject> out = new ArrayList<>();
            byDay.forEach((date, list) -> {
                JsonObject s = stats(list);
                boolean workout = false;
                for (JsonObject h : list) {
                    for (JsonElement it : arr(h, "ProgramDayItemHistory")) {
                        workout |= "1".equals(str(it.getAsJsonObject(), "IsWorkout"));
                    }
                }
                JsonObject o = with(with(with(new JsonObject(), "Date", date), "WeightTotal", str(s, "WeightTotal")), "AerobicDuration", str(s, "AerobicDuration"));
                o.addProperty("IsTrainingDay", true);
                o.addProperty("IsWorkout", workout);
                o.addProperty("Status", "0".equals(str(s, "TrainingTimes")) ? "0" : "1");
                out.add(o);
            });
            return ok(out);
        });
        r("history/get_workout_history", q -> {
            Map<String, JsonObject> byEx = new LinkedHashMap<>();
            eachSet(filter("dayhist", h -> is(h, "UserID", uid(q)) && is(h, "Status", "1")
                    && inRange(str(h, "Date"), q.s("StartDate"), q.s("EndDate"))), (h, s) -> {
                JsonObject a = byEx.computeIfAbsent(str(s, "ExerciseID"), id -> {
                    JsonObject v = exView(id);
                    v.add("WorkoutItemHistory", new JsonArray());
                    return with(with(v, "StartDate", str(h, "StartDate")), "EndDate", str(h, "EndDate"));
                });
                a.getAsJsonArray("WorkoutItemHistory").add(s.deepCopy());
            });
            return ok(new ArrayList<>(byEx.values()));
        });
        r("history/get_exercise_history_top_list", q -> {
            Map<String, JsonObject> best = bests(q.s("ExerciseID"));
            JsonObject b = best.get(uid(q));
            if (uid(q) == null) {
                for (JsonObject o : best.values()) {
                    b = b == null || num(str(o, "Weight")) > num(str(b, "Weight")) ? o : b;
                }
            }
            JsonArray data = new JsonArray();
            if (b != null) {
                data.add(b);
            }
            return ok(data);
        });
        r("history/get_exercise_history_top10", q -> {
            List<JsonObject> top = new ArrayList<>(bests(q.s("ExerciseID")).values());
            top.sort(Comparator.comparingLong(o -> -num(str(o, "Weight"))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : top.subList(0, Math.min(10, top.size()))) {
                JsonObject v = basic(str(b, "UserID"), new JsonObject());
                v.addProperty("SaveDate", str(b, "SaveDate"));
                v.addProperty("Content", Base64.getEncoder().encodeToString((str(b, "Weight") + " KG").getBytes(StandardCharsets.UTF_8)));
                out.add(v);
            }
            return ok(out);
        });
    }

    /** Each user's heaviest finished set of one exercise: {UserID, ExerciseID, Weight, SaveDate}. */
    static Map<String, JsonObject> bests(String exId) {
        Map<String, JsonObject> best = new LinkedHashMap<>();
        eachSet(filter("dayhist", h -> is(h, "Status", "1")), (h, s) -> {
            if (is(s, "ExerciseID", String.valueOf(num(exId)))) {
                JsonObject b = best.get(str(h, "UserID"));
                if (b == null || num(str(s, "Weight")) > num(str(b, "Weight"))) {
                    best.put(str(h, "UserID"), with(with(with(with(new JsonObject(), "UserID", str(h, "UserID")), "ExerciseID", num(exId)),
                            "Weight", num(str(s, "Weight"))), "SaveDate", str(h, "EndDate")));
                }
            }
        });
        return best;
    }

    private static void initSocial() {
        r("social/get_forum_discuss_list", q -> ok(posts(q, p -> true, null)));
        r("FTDiscuz/get_forum_discuss_list", q -> {
            // forum threads as TribeChildListAda reads them: Name, Title (Base64; a post's first line), LikeTotal, CommentTotal
            List<JsonObject> out = posts(q, p -> blank(q.s("ForumID")) || is(p, "ForumID", q.s("ForumID")), null);
            for (JsonObject v : out) {
                String content = blank(str(v, "Content")) ? "" : str(v, "Content");
                String text = blank(str(v, "Title")) ? new String(Base64.getMimeDecoder().decode(content), StandardCharsets.UTF_8)
                        .split("\n")[0] : str(v, "Title");
                v.addProperty("Name", str(v, "UserName"));
                v.addProperty("Title", Base64.getEncoder().encodeToString(text.substring(0, Math.min(20, text.length())).getBytes(StandardCharsets.UTF_8)));
                v.addProperty("LikeTotal", str(v, "LikeCount"));
                v.addProperty("CommentTotal", str(v, "CommentCount"));
            }
            return ok(out);
        });
        r("social/get_user_discuss_list", q -> ok(posts(q, p -> is(p, "UserID", q.s("UserID")), null)));
        r("social/get_hot_discuss_list", q -> ok(posts(q, p -> !blank(str(p, "Picture")),
                Comparator.comparingInt(p -> -count("like", l -> is(l, "DiscussID", str(p, "DiscussID")))))));
        r("social/add_forum_discuss_full", q -> {
            String u = uid(q);
            if (user(u) == null) {
                return err("用户不存在");
            }
            if (blank(q.s("Content")) && q.files.isEmpty()) {
                return err("请输入内容或选择图片");
            }
            long id = Store.id();
            List<String> pics = new ArrayList<>();
            for (Part f : q.files) {
                String name = id + "_" + pics.size() + "_" + last(f.name);
                Store.files.put("forum/" + name, f.data);
                pics.add(name);
            }
            JsonObject post = with(with(with(new JsonObject(), "DiscussID", id), "UserID", u), "Content", q.s("Content", ""));
            with(with(with(with(post, "Picture", String.join(",", pics)), "Address", q.s("Address", "")), "ForumID", q.s("ForumID", "")), "SaveDate", Store.now());
            t("post").add(post);
            return with(msg(0, "发布成功"), "DiscussID", id);
        });
        r("social/delete_forum_discuss", q -> {
            JsonObject p = find("post", "DiscussID", q.s("DiscussID"));
            if (p == null || !is(p, "UserID", uid(q))) {
                return err(p == null ? "动态不存在" : "只能删除自己的动态");
            }
            t("post").remove(p);
            t("comment").removeIf(c -> is(c, "DiscussID", q.s("DiscussID")));
            t("like").removeIf(l -> is(l, "DiscussID", q.s("DiscussID")));
            return msg(0, "删除成功");
        });
        r("social/get_discuss_comment_list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : page(q, reversed(where("comment", "DiscussID", q.s("DiscussID"))))) {
                out.add(commentView(c));
            }
            return ok(out);
        });
        r("social/add_discuss_comment", q -> {
            if (find("post", "DiscussID", q.s("DiscussID")) == null || user(uid(q)) == null) {
                return err("动态或用户不存在");
            }
            if (blank(q.s("Content"))) {
                return err("评论内容不能为空");
            }
            JsonObject c = with(with(with(new JsonObject(), "CommentID", Store.id()), "DiscussID", q.s("DiscussID")), "UserID", uid(q));
            with(with(c, "Content", q.s("Content")), "SaveDate", Store.now());
            if (!blank(q.s("ToUserID"))) {
                c.addProperty("ToUserID", q.s("ToUserID"));
            }
            t("comment").add(c);
            return msg(0, "评论成功");
        });
        r("social/delete_discuss_comment", q -> {
            JsonObject c = find("comment", "CommentID", q.s("CommentID"));
            JsonObject p = c == null ? null : find("post", "DiscussID", str(c, "DiscussID"));
            if (c == null || !(is(c, "UserID", uid(q)) || is(p, "UserID", uid(q)))) {
                return err(c == null ? "评论不存在" : "只能删除自己的评论");
            }
            t("comment").remove(c);
            return msg(0, "删除成功");
        });
        r("social/add_discuss_like", q -> {
            String u = uid(q);
            String id = q.s("DiscussID");
            if (find("post", "DiscussID", id) == null || user(u) == null) {
                return err("动态或用户不存在");
            }
            if (count("like", l -> is(l, "DiscussID", id) && is(l, "UserID", u)) > 0) {
                return err("已经赞过了");
            }
            t("like").add(with(with(with(new JsonObject(), "DiscussID", id), "UserID", u), "SaveDate", Store.now()));
            return msg(0, "点赞成功");
        });
        r("social/delete_discuss_like", q -> t("like").removeIf(l -> is(l, "DiscussID", q.s("DiscussID")) && is(l, "UserID", uid(q)))
                ? msg(0, "已取消赞") : err("还没有赞过"));
        r("social/get_like_discuss_user_list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : page(q, reversed(where("like", "DiscussID", q.s("DiscussID"))))) {
                out.add(with(with(basic(str(l, "UserID"), new JsonObject()), "SaveDate", str(l, "SaveDate")), "DiscussID", num(str(l, "DiscussID"))));
            }
            return ok(out);
        });
        r("social/add_user_comment", q -> {
            String to = q.s("ToUserID", q.s("HostUserID"));
            if (user(uid(q)) == null || user(to) == null) {
                return err("用户不存在");
            }
            if (blank(q.s("Content"))) {
                return err("消息不能为空");
            }
            JsonObject m = with(with(with(new JsonObject(), "CommentID", Store.id()), "UserID", uid(q)), "ToUserID", to);
            t("msg").add(with(with(m, "Content", q.s("Content")), "SaveDate", Store.now()));
            return ok(new JsonArray());
        });
        r("social/get_user_comment_list", q -> {
            String a = uid(q);
            String b = q.s("ToUserID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : page(q, filter("msg", m -> is(m, "UserID", a) && is(m, "ToUserID", b) || is(m, "UserID", b) && is(m, "ToUserID", a)))) {
                out.add(commentView(m));
            }
            return ok(out);
        });
        r("social/get_spoke_user_list_of_user_comment", q -> {
            String me = uid(q);
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject m : reversed(filter("msg", m -> is(m, "UserID", me) || is(m, "ToUserID", me)))) {
                String other = is(m, "UserID", me) ? str(m, "ToUserID") : str(m, "UserID");
                latest.computeIfAbsent(other, o -> with(with(basic(o, new JsonObject()), "Content", str(m, "Content")), "SaveDate", str(m, "SaveDate")));
            }
            return ok(page(q, new ArrayList<>(latest.values())));
        });
        for (String kind : new String[]{"workout", "program"}) {
            String table = kind;
            String idKey = kind.equals("workout") ? "WorkoutID" : "ProgramID";
            r("social/add_" + kind + "_comment", q -> {
                if (find(table, idKey, q.s(idKey)) == null || user(uid(q)) == null) {
                    return err(kind.equals("workout") ? "课程或用户不存在" : "计划或用户不存在");
                }
                if (blank(q.s("Content"))) {
                    return err("评论内容不能为空");
                }
                JsonObject c = with(with(with(new JsonObject(), "CommentID", Store.id()), "Kind", kind), "TargetID", q.s(idKey));
                t("tcomment").add(with(with(with(c, "UserID", uid(q)), "Content", q.s("Content")), "SaveDate", Store.now()));
                return msg(0, "评论成功");
            });
            r("social/get_" + kind + "_comment_list", q -> {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : page(q, reversed(filter("tcomment", c -> is(c, "Kind", kind) && is(c, "TargetID", q.s(idKey)))))) {
                    out.add(commentView(c));
                }
                return ok(out);
            });
        }
        r("social/get_ranking_list", q -> {
            // 排行榜: 训练次数, 粉丝数, 获赞数; each lists the top users
            String[][] kinds = {{"1", "训练达人", "完成训练最多"}, {"2", "人气之星", "粉丝最多"}, {"3", "点赞之王", "动态获赞最多"}};
            List<JsonObject> out = new ArrayList<>();
            for (String[] k : kinds) {
                List<JsonObject> users = new ArrayList<>(t("user"));
                users.sort(Comparator.comparingLong(u -> -rankScore(k[0], str(u, "UserID"))));
                JsonArray top = new JsonArray();
                for (JsonObject u : users.subList(0, Math.min(10, users.size()))) {
                    top.add(with(basic(str(u, "UserID"), new JsonObject()), "Score", rankScore(k[0], str(u, "UserID"))));
                }
                if (top.size() > 0) {
                    JsonObject r = with(with(with(new JsonObject(), "RankingID", k[0]), "RankingName", k[1]), "Description", k[2]);
                    r.addProperty("Sequence", Integer.parseInt(k[0]));
                    r.addProperty("RankingPicture", str(top.get(0).getAsJsonObject(), "HeadPicture") == null ? "" : str(top.get(0).getAsJsonObject(), "HeadPicture"));
                    r.add("UserInfo", top);
                    out.add(r);
                }
            }
            return ok(out);
        });
        r("social/get_system_info_by_name", q -> {
            // newest first: the app reads the first record (the current version, the current image)
            List<JsonObject> list = where("sysinfo", "Name", q.s("Name"));
            list.sort(Comparator.comparingLong((JsonObject o) -> num(str(o, "InfoIndex"))).reversed());
            return list.isEmpty() ? err("没有找到该信息") : ok(list);
        });
        r("social/append_system_info", q -> {
            if (blank(q.s("Name"))) {
                return err("缺少名称");
            }
            JsonObject o = obj(q);
            o.remove("Token");
            o.addProperty("InfoIndex", where("sysinfo", "Name", q.s("Name")).size() + 1);
            t("sysinfo").add(o);
            return msg(0, "添加成功");
        });
        r("FTDiscuz/get_forums_list", q -> {
            String u = uid(q);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : t("tribe")) {
                JsonObject v = f.deepCopy();
                String id = str(f, "ForumID");
                Set<String> members = new HashSet<>();
                members.add(str(f, "ForumManagerUserID"));
                where("post", "ForumID", id).forEach(p -> members.add(str(p, "UserID")));
                v.addProperty("Joined", members.contains(u) ? "yes" : "no");
                v.addProperty("MemberTotal", String.valueOf(members.size()));
                v.addProperty("DiscussTotal", String.valueOf(where("post", "ForumID", id).size()));
                v.addProperty("TodayDiscussTotal", String.valueOf(count("post", p -> is(p, "ForumID", id) && today().equals(day(str(p, "SaveDate"))))));
                v.addProperty("ForumManagerUserName", String.valueOf(str(user(str(f, "ForumManagerUserID")), "UserName")));
                out.add(v);
            }
            return ok(out);
        });
        r("tools/get_article_info_list", q -> {
            List<JsonObject> list = filter("article", a -> blank(q.s("ArticleClassifyID")) || is(a, "ArticleClassifyID", q.s("ArticleClassifyID")));
            list.sort(q.b("OrderByHot") ? Comparator.comparingLong(a -> -num(str(a, "ReadTotal")))
                    : Comparator.comparing((JsonObject a) -> str(a, "SaveDate")).reversed());
            return ok(page(q, list));
        });
        // chat relay for the Hyphenate stand-in
        r("chat/login", q -> user(q.s("UserID")) != null ? msg(0, "登录成功") : err("用户不存在"));
        r("chat/send", q -> {
            if (blank(q.s("To"))) {
                return err("缺少接收人");
            }
            JsonObject m = new JsonObject();
            for (String k : new String[]{"From", "To", "MsgId", "Type", "Body", "Time"}) {
                if (q.s(k) != null) {
                    m.addProperty(k, q.s(k));
                }
            }
            // Messages wait in an in-memory queue per recipient until that user calls chat/poll,
            // which takes the whole queue at once, whereas the Hyphenate service pushes messages
            // to a logged-in client over its own connection.
            Store.chat.computeIfAbsent(q.s("To"), k -> new ArrayList<>()).add(m);
            return msg(0, "已发送");
        });
        r("chat/poll", q -> {
            List<JsonObject> l = Store.chat.remove(q.s("UserID"));
            return ok(l == null ? new ArrayList<>() : l);
        });
    }

    private static void initStatic() {
        pre("user/user_head_image", q -> img("head", last(q.rest)));
        pre("user/user_medal_image", q -> img("medal", last(q.rest)));
        pre("tools/get_article_image", q -> img("article", last(q.rest)));
        pre("social/get_forum_image", q -> img("forum", last(q.rest)));
        pre("social/system_main_image", q -> img("banner", last(q.rest)));
        pre("exercise/exercise_image", q -> img("exercise", last(q.rest)));
        pre("training/workout_image", q -> trainingImg("workout", q.rest));
        pre("training/program_image", q -> trainingImg("program", q.rest));
        pre("gymtracker/data/attachment/common", q -> img("tribe", last(q.rest)));
        pre("app/data/attachment/common", q -> img("tribe", last(q.rest)));
        // Every Gif name that matches an exercise returns the same Store.gif bytes, so each
        // exercise shows the same animation rather than its own.
        pre("exercise/exercise_gif", q -> find("exercise", "Gif", last(q.rest)) != null ? new Bin(Store.gif, "image/gif") : null);
        pre("ido/Download/Exercise", q -> {
            JsonObject e = find("exercise", "DescriptionZip", last(q.rest));
            return e == null ? null : new Bin(Store.zip(e), "application/zip");
        });
        pre("ido/Data/Exercise", q -> {
            JsonObject g = find("exercise", "Gif", last(q.rest));
            JsonObject e = find("exercise", "Description", last(q.rest));
            return g != null ? new Bin(Store.gif, "image/gif") : e == null ? null : new Bin(Store.html(e).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        pre("apk", q -> {
            File f = new File(Store.dataDir, last(q.rest));
            return f.isFile() ? new Bin(Files.readAllBytes(f.toPath()), "application/vnd.android.package-archive") : null;
        });
    }
}
