/*
 * In-memory state of the backend stand-in: tables of JSON records seeded from stubs/server/data,
 * captchas, tokens, uploaded files, chat queues, and the generated placeholder files
 * (PNG per image kind, exercise GIF, H5 zip, html page, video).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store {

    static final Object LOCK = new Object();
    static final Map<String, List<JsonObject>> TABLES = new HashMap<>();
    static final Map<String, String> captchas = new HashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Set<String> verifiedPhones = new HashSet<>();
    /** Uploaded files by "kind/name". */
    static final Map<String, byte[]> files = new HashMap<>();
    /** Placeholder PNG per image kind. */
    static final Map<String, byte[]> art = new HashMap<>();
    static final Map<String, List<JsonObject>> chat = new HashMap<>();
    static byte[] gif;
    static byte[] video;
    static int libVersion;
    static File dataDir;
    private static long nextId = 1000;

    private Store() {
    }

    static List<JsonObject> t(String table) {
        return TABLES.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static long id() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean is(JsonObject o, String k, Object v) {
        return v != null && String.valueOf(v).equals(str(o, k));
    }

    static JsonObject find(String table, String k, Object v) {
        for (JsonObject o : t(table)) {
            if (is(o, k, v)) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> where(String table, String k, Object v) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (is(o, k, v)) {
                out.add(o);
            }
        }
        return out;
    }

    static void load() {
        System.setProperty("java.awt.headless", "true");
        String prop = System.getProperty("server.data");
        File d = prop != null ? new File(prop) : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); d == null && dir != null; dir = dir.getParentFile()) {
            File c = new File(dir, "stubs/server/data");
            if (c.isDirectory()) {
                d = c;
            }
        }
        if (d == null) {
            throw new IllegalStateException("stubs/server/data not found (set -Dserver.data)");
        }
        dataDir = d;
        JsonObject ex = read("exercises.json").getAsJsonObject();
        libVersion = ex.get("LastVersion").getAsInt();
        add("exercise", ex.getAsJsonArray("Exercises"));
        add("user", read("users.json").getAsJsonArray());
        add("article", read("articles.json").getAsJsonArray());
        add("tribe", read("forums.json").getAsJsonArray());
        add("post", read("posts.json").getAsJsonArray());
        add("medal", read("medals.json").getAsJsonArray());
        add("sysinfo", read("sysinfo.json").getAsJsonArray());
        for (JsonElement e : read("workouts.json").getAsJsonArray()) {
            Api.saveWorkout(new JsonObject(), e.getAsJsonObject());
        }
        for (JsonElement e : read("programs.json").getAsJsonArray()) {
            Api.saveProgram(new JsonObject(), e.getAsJsonObject());
        }
        String[][] kinds = {{"head", "4A90D9"}, {"exercise", "E67E22"}, {"workout", "27AE60"}, {"program", "8E44AD"},
                {"article", "16A085"}, {"forum", "E84393"}, {"tribe", "2C3E50"}, {"medal", "F1C40F"}, {"banner", "C0392B"}};
        for (String[] k : kinds) {
            art.put(k[0], image(Color.decode("#" + k[1]), "png"));
        }
        gif = image(new Color(0xE67E22), "gif");
        // smallest MP4 shape: an ftyp box and an empty free box
        video = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                0, 0, 0, 8, 'f', 'r', 'e', 'e'};
        System.out.println("[server] seeded from " + d + ": " + t("exercise").size() + " exercises, " + t("workout").size()
                + " workouts, " + t("program").size() + " programs, " + t("user").size() + " users");
    }

    private static JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    private static void add(String table, JsonArray rows) {
        for (JsonElement e : rows) {
            t(table).add(e.getAsJsonObject());
        }
    }

    /** A 96x96 solid placeholder: the kind's colour with a lighter disc in the middle. */
    private static byte[] image(Color c, String format) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 96, 96);
        g.setColor(c.brighter());
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The exercise's description page: name, parts, equipment and its GIF. */
    static String html(JsonObject ex) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(ex, "Name") + "</title></head><body>"
                + "<h3>" + str(ex, "Name") + "</h3><img src=\"" + str(ex, "Gif") + "\" width=\"96\"/>"
                + "<p>主要部位：" + str(ex, "MainBodyPartDesc") + "（" + str(ex, "BodyPart") + "）</p>"
                + "<p>目标肌肉：" + str(ex, "Muscle") + "</p><p>器械：" + str(ex, "Equipment") + "</p>"
                + "<p>训练类型：" + str(ex, "TrainingType") + "</p></body></html>";
    }

    /**
     * The exercise's H5 zip. The app reads <zipBaseName>/H5/<Gif> and <Name>/H5/<Description>
     * from the unpacked tree, so both folders carry the page and the GIF.
     */
    static byte[] zip(JsonObject ex) throws IOException {
        String zipName = str(ex, "DescriptionZip");
        String base = zipName.endsWith(".zip") ? zipName.substring(0, zipName.length() - 4) : zipName;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out, StandardCharsets.UTF_8)) {
            Set<String> dirs = new HashSet<>();
            for (String dir : new String[]{base, str(ex, "Name")}) {
                if (!dirs.add(dir)) {
                    continue;
                }
                z.putNextEntry(new ZipEntry(dir + "/H5/" + str(ex, "Description")));
                z.write(html(ex).getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(new ZipEntry(dir + "/H5/" + str(ex, "Gif")));
                z.write(gif);
            }
        }
        return out.toByteArray();
    }
}
