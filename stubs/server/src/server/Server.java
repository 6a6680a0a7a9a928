/*
 * Stand-in for the app's backend (FTServer JSON API, FTDiscuz forum API, static exercise files,
 * video host, chat relay for the Hyphenate stand-in). JDK com.sun.net.httpserver on 127.0.0.1,
 * ports 80, 3116 and 8080, routed by path only (the Host header is ignored). State in memory,
 * seeded from stubs/server/data. Routes: Api.java; state and generated files: Store.java.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {

    static final int[] PORTS = {80, 3116, 8080};
    private static boolean started;

    private Server() {
    }

    public static void main(String[] args) throws InterruptedException {
        startOnce();
        new java.util.concurrent.CountDownLatch(1).await();
    }

    /** Starts the server once per JVM (tests call it from every test class). */
    public static synchronized void startOnce() {
        // the JVM-wide flag also covers copies of this class in other class loaders (Robolectric sandboxes)
        if (started || System.getProperty("server.started") != null) {
            return;
        }
        started = true;
        System.setProperty("server.started", "true");
        Store.load();
        Api.init();
        // bound from a daemon thread so the servers' dispatcher threads are daemons too:
        // an in-process test JVM can still exit
        Thread binder = new Thread(Server::bind, "stub-server-bind");
        binder.setDaemon(true);
        binder.start();
        try {
            binder.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void bind() {
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        for (int port : PORTS) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
                s.createContext("/", Server::serve);
                s.setExecutor(pool);
                s.start();
                System.out.println("[server] listening on 127.0.0.1:" + port);
            } catch (IOException e) {
                System.out.println("[server] port " + port + " not available: " + e.getMessage());
            }
        }
    }

    /** The last SMS code the stand-in gateway sent to this phone (null if none). */
    public static String lastCaptcha(String phone) {
        return System.getProperty("server.sms." + phone);
    }

    /** One request: method, decoded path, merged parameters and uploaded files. */
    static final class Req {
        final String method;
        final String path;
        String rest = "";
        String range;
        final Map<String, JsonElement> p = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String s(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        boolean b(String k) {
            String v = s(k);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        Part file() {
            return files.isEmpty() ? null : files.get(0);
        }
    }

    static final class Part {
        final String field;
        final String name;
        final byte[] data;

        Part(String field, String name, byte[] data) {
            this.field = field;
            this.name = name;
            this.data = data;
        }
    }

    /** A binary answer (image, GIF, zip, html, video, apk). */
    static final class Bin {
        final byte[] data;
        final String type;

        Bin(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    private static void serve(HttpExchange ex) {
        try {
            Req q = parse(ex);
            String params = q.p.toString();
            System.out.println("[server] " + q.method + " " + q.path + " " + (params.length() > 160 ? params.substring(0, 160) + "…}" : params)
                    + (q.files.isEmpty() ? "" : " +" + q.files.size() + " file(s)"));
            Object out;
            try {
                synchronized (Store.LOCK) {
                    out = Api.dispatch(q);
                }
            } catch (Exception e) {
                e.printStackTrace();
                JsonObject o = new JsonObject();
                o.addProperty("Code", 2);
                o.addProperty("Message", "服务器错误：" + e);
                out = o;
            }
            if (out == null) {
                send(ex, 404, "text/plain; charset=utf-8", "未找到".getBytes(StandardCharsets.UTF_8), null);
            } else if (out instanceof Bin) {
                send(ex, 200, ((Bin) out).type, ((Bin) out).data, q.range);
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String range) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int to = body.length - 1;
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        if (m != null && m.find() && body.length > 0) {
            if (!m.group(1).isEmpty()) {
                from = Math.min(Integer.parseInt(m.group(1)), body.length - 1);
                if (!m.group(2).isEmpty()) {
                    to = Math.min(Integer.parseInt(m.group(2)), to);
                }
            } else if (!m.group(2).isEmpty()) {
                from = Math.max(0, body.length - Integer.parseInt(m.group(2)));
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        int len = Math.max(0, to - from + 1);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (len == 0 ? -1 : len));
        if (!head && len > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body, from, len);
            }
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        q.range = ex.getRequestHeaders().getFirst("Range");
        form(ex.getRequestURI().getRawQuery(), q);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return q;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) {
                multipart(body, m.group(1), q);
            }
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    q.p.put(en.getKey(), en.getValue());
                }
            }
        } else {
            form(text, q);
        }
        return q;
    }

    private static void form(String raw, Req q) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) {
                put(q, k, v);
            }
        }
    }

    /** Scalars stay strings; a value that starts with [ or { is the JSON of a list, map or bean. */
    private static void put(Req q, String k, String v) {
        String t = v.trim();
        if (t.startsWith("[") || t.startsWith("{")) {
            try {
                q.p.put(k, JsonParser.parseString(t));
                return;
            } catch (RuntimeException ignored) {
                // not JSON after all: keep the text
            }
        }
        q.p.put(k, new JsonPrimitive(v));
    }

    private static void multipart(byte[] body, String boundary, Req q) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
        Pattern file = Pattern.compile("filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, blank, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) {
                break;
            }
            String hdr = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = name.matcher(hdr);
            Matcher f = file.matcher(hdr);
            String field = n.find() ? n.group(1) : "";
            if (f.find()) {
                q.files.add(new Part(field, f.group(1), data));
            } else {
                put(q, field, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
