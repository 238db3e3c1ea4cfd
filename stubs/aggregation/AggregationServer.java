/*
 * Stand-in for the aggregation server (the maker's back end: update checks, login, orders, role
 * data), which cannot be had here. A small HTTPS server on this machine that answers each path the
 * code posts to, from the request's own fields, in the JSON the project's beans read. Its settings
 * are server.properties beside this file, its certificate server.p12; see README.md.
 */
package aggregation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AggregationServer implements HttpHandler {
    public static final String SETTINGS = "stubs/aggregation/server.properties";

    private final Properties settings;
    private final Map<String, Map<String, String>> lastForms = new HashMap<String, Map<String, String>>();
    private HttpsServer server;
    private int orders;

    public AggregationServer(Properties settings) {
        this.settings = settings;
    }

    public static Properties loadSettings() throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(SETTINGS);
        properties.load(in);
        in.close();
        return properties;
    }

    /**
     * The settings in use; a change applies to the next request.
     */
    public Properties settings() {
        return settings;
    }

    public void start() throws Exception {
        char[] password = settings.getProperty("keystorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(settings.getProperty("keystore"));
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(settings.getProperty("host"),
                Integer.parseInt(settings.getProperty("port"))), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The form last accepted on a path such as /api/deepSubmitRole, or null.
     */
    public synchronized Map<String, String> lastForm(String path) {
        return lastForms.get(path);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/download/release.apk")) {
                send(exchange, "application/vnd.android.package-archive", releaseApk());
                return;
            }
            if (path.equals("/download/patch.zip")) {
                send(exchange, "application/zip", patchZip());
                return;
            }
            Map<String, String> form = readForm(exchange.getRequestBody());
            JSONObject answer = answer(path, form);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if ("1".equals(answer.optString("state"))) {
                synchronized (this) {
                    lastForms.put(path, form);
                }
            }
            send(exchange, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private JSONObject answer(String path, Map<String, String> form) throws Exception {
        boolean dl = path.startsWith("/dlapi/");
        String name = path.substring(path.lastIndexOf('/') + 1);
        String pid = settings.getProperty("pid");
        String pkey = settings.getProperty("pkey");
        if (!path.startsWith("/api/") && !dl) {
            return null;
        }
        if (!pid.equals(form.get("pid"))) {
            return refuse("unknown pid");
        }
        String flag;
        if (name.equals("checkUpdata")) {
            flag = md5(form.get("version") + form.get("channel") + form.get("time") + pid + pkey);
        } else if (name.equals("hotUpdata")) {
            flag = md5(form.get("superver") + form.get("sdkver") + form.get("usuperver") + form.get("usdkver")
                    + form.get("deepchannel") + form.get("time") + pid + pkey);
        } else if (name.equals("beforeLoginCheck")) {
            flag = null;
        } else if (dl) {
            flag = sortedSign(form, pkey);
        } else if (name.equals("deepCreateOrder")) {
            flag = md5(form.get("username") + form.get("time") + pid + pkey);
        } else {
            flag = md5(pid + form.get("time") + pkey);
        }
        if (flag != null && !flag.equals(form.get("flag"))) {
            return refuse("flag error");
        }
        JSONObject answer = new JSONObject().put("state", "1");
        String publicUrl = settings.getProperty("publicUrl");
        if (name.equals("checkUpdata")) {
            boolean older = compareVersions(form.get("version"), settings.getProperty("latestVersion")) < 0;
            answer.put("updataStatus", older ? "1" : "0");
            if (older) {
                answer.put("releaseVersionReadme", settings.getProperty("releaseReadme"))
                        .put("releaseUrl", publicUrl + "download/release.apk")
                        .put("releaseMd5", md5(releaseApk()));
            }
        } else if (name.equals("hotUpdata")) {
            boolean older = compareVersions(form.get("usdkver"), settings.getProperty("fixVersion")) < 0;
            answer.put("updataState", older ? settings.getProperty("fixState") : "0");
            if (older) {
                answer.put("superver", form.get("superver"))
                        .put("sdkver", settings.getProperty("fixVersion"))
                        .put("downloadUrl", publicUrl + "download/patch.zip")
                        .put("md5", md5(patchZip()))
                        .put("mandatoryUpdate", Integer.parseInt(settings.getProperty("fixMandatory")));
            }
        } else if (name.equals("beforeLoginCheck")) {
            if (empty(form.get("channelToken"))) {
                return refuse("channelToken missing");
            }
            answer.put("userId", "u" + md5(form.get("channelToken")).substring(0, 10));
        } else if (name.equals("deepLogin")) {
            if (empty(form.get("openid")) || empty(form.get("token"))) {
                return refuse("openid or token missing");
            }
            answer.put("uid", form.get("openid"))
                    .put("username", "yl" + form.get("openid"))
                    .put("token", UUID.randomUUID().toString().replace("-", ""));
        } else if (name.equals("deepCreateOrder")) {
            if (empty(form.get("order")) || empty(form.get("username")) || empty(form.get("amount"))) {
                return refuse("order, username or amount missing");
            }
            synchronized (this) {
                answer.put("orderid", "YL" + form.get("time") + (++orders));
            }
        } else if (name.equals("deepSubmitRole")) {
            if (empty(form.get("username")) || empty(form.get("role"))) {
                return refuse("username or role missing");
            }
        } else {
            return null;
        }
        return answer;
    }

    private byte[] releaseApk() throws IOException {
        // The download body is only a short line of text naming latestVersion, not an installable
        // package. The checkUpdata answer takes its releaseMd5 from these same bytes, so a client
        // that checks the file against that MD5 still finds them equal.
        return ("placeholder release " + settings.getProperty("latestVersion")).getBytes("UTF-8");
    }

    private byte[] patchZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(entry("YLFixPatch.apk"));
        // Each zip entry holds only a line of text naming fixVersion, not an APK. The YLResApk.apk
        // entry is added only when fixState is "3", and hotUpdata's md5 is taken over this same
        // archive.
        zip.write(("placeholder patch " + settings.getProperty("fixVersion")).getBytes("UTF-8"));
        if ("3".equals(settings.getProperty("fixState"))) {
            zip.putNextEntry(entry("YLResApk.apk"));
            zip.write(("placeholder resources " + settings.getProperty("fixVersion")).getBytes("UTF-8"));
        }
        zip.close();
        return bytes.toByteArray();
    }

    /**
     * An entry with a fixed time, so the zip, and its MD5 in the answer, are the same on each request.
     */
    private static ZipEntry entry(String name) {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        return entry;
    }

    private static JSONObject refuse(String msg) throws Exception {
        return new JSONObject().put("state", "0").put("errcMsg", msg);
    }

    /**
     * The DL interfaces' signature: the non-empty fields but flag, sorted by name, as
     * name=value&amp; (values starting with @ left out), then key=pkey, through MD5.
     */
    private static String sortedSign(Map<String, String> form, String pkey) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(form).entrySet()) {
            String value = entry.getValue();
            if (!entry.getKey().equals("flag") && value.trim().length() > 0 && !value.startsWith("@")) {
                sb.append(entry.getKey()).append('=').append(value).append('&');
            }
        }
        return md5(sb.append("key=").append(pkey).toString());
    }

    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.trim().length() == 0;
    }

    private static String md5(String text) throws Exception {
        return md5(text.getBytes("UTF-8"));
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, len);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
