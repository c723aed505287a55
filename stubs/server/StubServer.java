// The stand-in server: answers, on 127.0.0.1, every host the app names (stubs/hosts maps them there).
package server;

/*
 * API (for the area developers; read this, not the code below)
 * ------------------------------------------------------------
 * StubServer.start()            static, idempotent (also across Robolectric class loaders): http on 127.0.0.1:80,
 *                               https on 127.0.0.1:443 (the address stubs/hosts maps the names to; self-signed
 *                               keystore stubs/server/keystore.p12 made by keytool, trusted through the
 *                               javax.net.ssl.trustStore/-Password system properties: best given on the JVM's
 *                               command line (surefire argLine), as https clients cache their trust at first use;
 *                               start() sets them too). Tests call it in
 *                               @BeforeClass (or TestSupport.startServer()); `main` is the start command's entry.
 * Routes: put `static void register(StubServer s)` in a class server.XxxRoutes (file stubs/server/XxxRoutes.java).
 *                               Every class server.*Routes found next to StubServer is registered at start, by
 *                               reflection: nothing to edit here.
 *   s.on("/uc/news/praiseNew.do", r -> ...)             any host, any method (GET/POST)
 *   s.on("app.example", "/uc/x.do", r -> ...)            one host only (wins over an any-host route)
 *   s.on("/zjzsnew/zx/{cid}/documents.json", r -> ...)   {name} matches one path segment: r.var("cid")
 *   A later registration of the same host+pattern replaces the earlier one.
 * Handler `Object handle(Req r) throws Exception` returns the reply:
 *   JsonElement / any other object (Gson-serialised) -> application/json; charset=utf-8
 *   String -> text; content type sniffed: '{' or '[' json, '<' xml, else text/plain (utf-8)
 *   byte[] -> application/octet-stream;  Reply.of(status, contentType, bytes|String) for anything else
 *   null -> 404 with a readable body. A thrown exception -> 500 with its message (and a stack trace on stdout).
 * Req: r.host (no port), r.path, r.method, r.query (raw), r.param(name) / r.param(name, def) (query string,
 *   urlencoded or multipart form body; first value), r.params (Map name -> first value), r.files (multipart file
 *   parts: name -> bytes), r.header(name), r.body (raw bytes), r.bodyText(), r.var(name) (path {vars}).
 * Data: Data.get("news") -> the JsonObject of stubs/server/data/news.json (loaded once a JVM, kept in memory; changes
 *   live there). Data.save("news") after a change writes the working copy to ${java.io.tmpdir}/stub-server/news.json
 *   (a record only: every JVM starts again from stubs/server/data, so runs don't dirty git and tests repeat).
 *   Json helpers: Data.arr(obj, "name") (array, made if missing), Data.str(obj, "name") ("" if missing),
 *   Data.find(array, key, value) (first item whose key equals value, or null), Data.page(array, page, rows)
 *   (1-based page of rows items, copied; a bad page number is 1).
 * Accounts (server.Accounts): user.json accounts with checked passwords (Base64 on the wire) and issued tokens:
 *   Accounts.find(loginname), Accounts.login(loginname, base64Passwd) -> account or null (issues a token),
 *   Accounts.byToken(token), Accounts.register(loginname, base64Passwd), Accounts.setPassword(account, base64),
 *   Accounts.publicData(account) (the "data" object dologin.do answers).
 * Every request is logged to stdout: "[stub] METHOD host/path?query -> status".
 * Settings: -Dstub.server.data=DIR (default stubs/server/data, relative to the working dir),
 *           -Djdk.net.hosts.file=stubs/hosts (must be set on the JVM command line; mvn: -Dhosts.file=...).
 *           Two test runs at once on one machine clash on port 80: give yours its own copy of the hosts file with
 *           another loopback address, e.g. sed 's/^127.0.0.1/127.0.0.7/' stubs/hosts > /tmp/hosts-me and
 *           mvn test -Dhosts.file=/tmp/hosts-me ... ; the server listens on the address the hosts file names.
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
    /** A route's work: returns the reply (see the API above). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final String STARTED = "stub.server.started";
    /** The address the hosts file maps the names to (127.0.0.1 in stubs/hosts); the server listens there. */
    private static String address = "127.0.0.1";
    private static final String STORE_PASS = "stubserver";
    private static StubServer instance;

    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();

    /** Starts the server and keeps running; with the argument "keystore" (re)makes stubs/server/keystore.p12 instead. */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && "keystore".equals(args[0])) {
            File committed = new File(System.getProperty("stub.server.keystore", "stubs/server/keystore.p12"));
            committed.delete();
            makeKeystore(committed, subjectAltNames());
            System.out.println("[stub] made " + committed);
            return;
        }
        start();
        System.out.println("[stub] serving; hosts file: " + System.getProperty("jdk.net.hosts.file") + " (stop with Ctrl-C)");
        Thread.currentThread().join();
    }

    /** Starts the server once a JVM; later calls (from any class loader) return at once. */
    public static synchronized void start() {
        if (instance != null || System.getProperty(STARTED) != null) return;
        try {
            StubServer s = new StubServer();
            s.registerAll();
            File store = keystore();
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(store)));
            java.util.concurrent.Executor one = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer srv : new HttpServer[]{http, https}) {
                srv.createContext("/", s::serve);
                srv.setExecutor(one);
                srv.start();
            }
            System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty(STARTED, "true");
            instance = s;
            System.out.println("[stub] listening on " + address + ":80 (http) and :443 (https), " + s.routes.size() + " routes");
        } catch (BindException e) {
            throw new IllegalStateException("stub server: " + address + ":80/443 already taken by another run; give this one"
                    + " its own loopback address: a copy of stubs/hosts naming 127.0.0.N, passed as -Dhosts.file=...", e);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public void on(String pattern, Handler h) {
        on(null, pattern, h);
    }

    public synchronized void on(String host, String pattern, Handler h) {
        routes.removeIf(r -> (host == null ? r.host == null : host.equals(r.host)) && r.pattern.equals(pattern));
        routes.add(new Route(host, pattern, h));
    }

    /** Registers every server.*Routes class that sits next to this one. */
    private void registerAll() throws Exception {
        Set<String> names = new LinkedHashSet<>();
        URL dir = StubServer.class.getResource("StubServer.class");
        if (dir != null && "file".equals(dir.getProtocol())) {
            File[] files = new File(dir.toURI()).getParentFile().listFiles();
            if (files != null) {
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith("Routes.class") && !n.contains("$")) names.add(n.substring(0, n.length() - 6));
                }
            }
        }
        for (String n : new java.util.TreeSet<>(names)) {
            Class.forName("server." + n).getDeclaredMethod("register", StubServer.class).invoke(null, this);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            Req r = new Req(ex);
            Route route = match(r);
            Object out = route == null ? null : route.handler.handle(r);
            Reply reply = out == null
                    ? Reply.of(404, "text/plain; charset=utf-8", "stub server: nothing at " + r.host + r.path + " (no route, or no such item)")
                    : toReply(out);
            status = reply.status;
            send(ex, reply);
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            System.out.println(sw);
            send(ex, Reply.of(500, "text/plain; charset=utf-8", "stub server error: " + e));
        } finally {
            String q = ex.getRequestURI().getRawQuery();
            System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                    + ex.getRequestURI().getRawPath() + (q == null ? "" : "?" + q) + " -> " + status);
            ex.close();
        }
    }

    /** The host's own route first, else the any-host one; fills r's path vars. */
    private synchronized Route match(Req r) {
        for (boolean own : new boolean[]{true, false}) {
            for (Route route : routes) {
                if (own ? !r.host.equalsIgnoreCase(route.host) : route.host != null) continue;
                Matcher m = route.regex.matcher(r.path);
                if (!m.matches()) continue;
                for (int i = 0; i < route.varNames.size(); i++) r.vars.put(route.varNames.get(i), m.group(i + 1));
                return route;
            }
        }
        return null;
    }

    private Reply toReply(Object out) {
        if (out instanceof Reply) return (Reply) out;
        if (out instanceof byte[]) return Reply.of(200, "application/octet-stream", (byte[]) out);
        if (out instanceof String) {
            String s = (String) out;
            String t = s.trim();
            String type = t.startsWith("{") || t.startsWith("[") ? "application/json" : t.startsWith("<") ? "text/xml" : "text/plain";
            return Reply.of(200, type + "; charset=utf-8", s);
        }
        String json = out instanceof JsonElement ? out.toString() : gson.toJson(out);
        return Reply.of(200, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /**
     * The keystore of the https side: stubs/server/keystore.p12 (committed, made by keytool with `StubServer keystore`;
     * a JVM that trusts it from its start, through -Djavax.net.ssl.trustStore, trusts the server whatever https
     * client set itself up first), else one made by keytool now in ${java.io.tmpdir}/stub-server. Its self-signed
     * certificate names every host of the hosts file. Also reads the address to listen on from the hosts file.
     */
    private static File keystore() throws Exception {
        String san = subjectAltNames();
        File committed = new File(System.getProperty("stub.server.keystore", "stubs/server/keystore.p12"));
        if (committed.isFile()) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(committed)) {
                ks.load(in, STORE_PASS.toCharArray());
            }
            String names = String.valueOf(((java.security.cert.X509Certificate) ks.getCertificate("stub")).getSubjectAlternativeNames());
            StringBuilder missing = new StringBuilder();
            for (String name : san.split(",")) {
                String host = name.substring(name.indexOf(':') + 1);
                if (!names.contains(" " + host + "]")) missing.append(' ').append(host);
            }
            if (missing.length() > 0) {
                System.out.println("[stub] note: the certificate of " + committed + " does not name" + missing + " (https to"
                        + " those would fail); remake it: java -Djdk.net.hosts.file=stubs/hosts -cp ... server.StubServer keystore");
            }
            return committed;
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "stub-server");
        dir.mkdirs();
        File store = new File(dir, "keystore-" + Integer.toHexString(san.hashCode()) + ".p12");
        if (!store.isFile()) {
            File tmp = new File(dir, store.getName() + "." + ProcessHandle.current().pid());
            makeKeystore(tmp, san);
            if (!tmp.renameTo(store) && !store.isFile()) throw new IOException("cannot write " + store);
        }
        return store;
    }

    /** "ip:127.0.0.1,dns:localhost,dns:HOST,..." for every host of the hosts file; sets the listen address. */
    private static String subjectAltNames() throws IOException {
        Set<String> hosts = new LinkedHashSet<>();
        hosts.add("localhost");
        File hf = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        if (hf.isFile()) {
            for (String line : Files.readAllLines(hf.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.replaceAll("#.*", "").trim().split("\\s+");
                if (f.length > 1 && hosts.size() == 1) address = f[0];
                for (int i = 1; i < f.length; i++) hosts.add(f[i]);
            }
        }
        StringBuilder san = new StringBuilder("ip:127.0.0.1");
        for (String h : hosts) san.append(",dns:").append(h);
        return san.toString();
    }

    private static void makeKeystore(File target, String san) throws Exception {
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-startdate", "2000/01/01 00:00:00", "-validity", "73000", "-dname", "CN=stub server", "-ext", "SAN=" + san,
                "-storetype", "PKCS12", "-keystore", target.getPath(), "-storepass", STORE_PASS, "-keypass", STORE_PASS)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /**
     * The server's TLS context (the JDK's own, SunJSSE). Its static set-up (named groups, signature schemes) is run
     * here with the JDK's EC provider in front: under Robolectric, Conscrypt sits first among the providers
     * (inserted before each test), and SunJSSE's set-up cannot read Conscrypt's EC parameters (binary curves), which
     * would leave every https connection of the JVM broken.
     */
    private static SSLContext sslContext(File store) throws Exception {
        java.security.Provider[] providers = java.security.Security.getProviders();
        int conscrypt = -1;
        for (int i = 0; i < providers.length; i++) {
            if ("Conscrypt".equals(providers[i].getName())) conscrypt = i;
        }
        if (conscrypt >= 0) java.security.Security.removeProvider("Conscrypt");
        try {
            SSLContext ctx = newSslContext(store);
            ctx.createSSLEngine().getSession();
            return ctx;
        } finally {
            if (conscrypt >= 0) java.security.Security.insertProviderAt(providers[conscrypt], conscrypt + 1);
        }
    }

    private static SSLContext newSslContext(File store) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, STORE_PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    private static final class Route {
        final String host;
        final String pattern;
        final Pattern regex;
        final List<String> varNames = new ArrayList<>();
        final Handler handler;

        Route(String host, String pattern, Handler handler) {
            this.host = host;
            this.pattern = pattern;
            this.handler = handler;
            StringBuilder re = new StringBuilder();
            Matcher m = Pattern.compile("\\{([^}/]+)\\}").matcher(pattern);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
                varNames.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(pattern.substring(last)));
            this.regex = Pattern.compile(re.toString());
        }
    }
}
