package schoolserver;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the servers the app talks to and that can't be had here: the central server (school
 * list and version check, at /central) and every school's own server (at /school/&lt;n&gt;, all sharing
 * one data set, see SchoolData), plus the students' photos (/photo/&lt;stuid&gt;.png). Requests are
 * {@code POST|GET <path>?action=<action>&k1=v1...} with UTF-8 percent-encoded values; replies are JSON
 * objects whose plain values are strings. The SMS gateway's stand-in is System.out.
 */
public class SchoolServer {

    private static final Map<Integer, SchoolServer> RUNNING = new HashMap<Integer, SchoolServer>();
    /** Set by a test to offer a newer version than the data file's; null uses the data file's. */
    private static volatile String newestVersion;

    private final int port;
    private final HttpServer http;
    private final byte[] photo;
    private SchoolData data;

    /**
     * Starts the server on the port, or returns the one this JVM already runs there. Each Robolectric
     * sandbox loads this class anew, so the port's listener is also kept in the JVM's system properties:
     * a server another sandbox started is stopped, and this sandbox's own is started (again).
     */
    public static SchoolServer start(int port) {
        synchronized (System.getProperties()) {
            SchoolServer s = RUNNING.get(port);
            Object listening = System.getProperties().get("schoolserver.http." + port);
            if (s == null || s.http != listening) {
                if (listening instanceof HttpServer) {
                    ((HttpServer) listening).stop(0);
                }
                try {
                    s = new SchoolServer(port);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                RUNNING.put(port, s);
                System.getProperties().put("schoolserver.http." + port, s.http);
            }
            return s;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8480;
        start(port);
        System.out.println("SchoolServer: http://localhost:" + port + "/central");
    }

    private SchoolServer(int port) throws IOException {
        this.port = port;
        this.photo = Files.readAllBytes(Paths.get("stubs", "photo.png"));
        this.data = SchoolData.load(photoBase());
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/central", ex -> reply(ex, central(params(ex))));
        http.createContext("/school/", ex -> {
            Map<String, String> p = params(ex);
            reply(ex, data().handle(p.get("action"), p));
        });
        http.createContext("/photo/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            send(ex, photo);
        });
        http.start();
    }

    public void stop() {
        synchronized (System.getProperties()) {
            http.stop(0);
            RUNNING.remove(port);
            System.getProperties().remove("schoolserver.http." + port, http);
        }
    }

    /** Lets a test offer a newer app version (the app's own is "1.0"); null goes back to the data file's. */
    public static void setNewestVersion(String version) {
        newestVersion = version;
    }

    /** Test hook: the state of a leave request ("审批中", "已同意", "已驳回", "已撤销"), or null. */
    public String leaveState(String leaid) {
        return data().leaveState(leaid);
    }

    /** Test hook: the last SMS code sent to a phone number, or null. */
    public String lastSmsCode(String phone) {
        return data().lastSmsCode(phone);
    }

    /** Test hook: back to the data file's state. */
    public synchronized void reset() {
        try {
            data = SchoolData.load(photoBase());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized SchoolData data() {
        return data;
    }

    private String photoBase() {
        return "http://localhost:" + port + "/photo/";
    }

    private Map<String, Object> central(Map<String, String> p) {
        SchoolData d = data();
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        if ("ChooseSchool".equals(p.get("action"))) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            int n = 0;
            for (SchoolData.City c : d.cities) {
                List<Map<String, String>> schlist = new ArrayList<Map<String, String>>();
                for (String name : c.schools) {
                    Map<String, String> s = new LinkedHashMap<String, String>();
                    s.put("name", name);
                    s.put("url", "http://localhost:" + port + "/school/" + (++n));
                    schlist.add(s);
                }
                Map<String, Object> city = new LinkedHashMap<String, Object>();
                city.put("city", c.city);
                city.put("schlist", schlist);
                list.add(city);
            }
            r.put("resultcode", "1");
            r.put("list", list);
        } else if ("getupapk".equals(p.get("action"))) {
            String code = p.get("code");
            String newest = newestVersion != null ? newestVersion : d.newest;
            r.put("resultCode", "0");
            if (code == null || code.trim().isEmpty()) {
                r.put("resultcode", "2");
            } else if (compareVersions(newest, code.trim()) > 0) {
                r.put("resultcode", "1");
                r.put("description", d.description);
                r.put("apkurl", d.apkurl);
            } else {
                r.put("resultcode", "0");
            }
        } else {
            r.put("resultcode", "0");
        }
        return r;
    }

    /** Compares dotted version names part by part as numbers ("1.10" is newer than "1.9"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> params(HttpExchange ex) {
        Map<String, String> p = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(decode(k), decode(v));
            }
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void reply(HttpExchange ex, Map<String, Object> body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        send(ex, new GsonBuilder().disableHtmlEscaping().create().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
