/*
 * Stand-in for all the servers the app calls (nav data, news, novels, video config and scripts, games,
 * search suggestions, app search, ad rules, feedback, update and player-core checks, statistics uploads,
 * the Wi-Fi key service). The app's URLs stay as written; the JVM resolves their host names to this
 * machine through -Djdk.net.hosts.file=stubs/server/hosts, and the server listens on 127.0.0.1:80 for a
 * run (any port for a test), and serves https from the same store on a second port (443 for a run).
 *
 * TLS: the key and its self-signed certificate (its names are the hosts in stubs/server/hosts) are in
 * stubs/server/stubserver.p12 (password "stubserver"); the file that -Djavax.net.ssl.trustStore names is
 * used, else that path. The JVM trusts the certificate through that same setting (pom.xml's argLine).
 *
 * Store: entries keyed by host + path (Host header without port, URL path), each a body and a content
 * type. An entry stored as path?query answers a request with exactly that query string; a request whose
 * query has no entry gets the path's entry. No canned answers: what is served is what a run or a test put
 * there; the only endpoint logic is the Wi-Fi key service's protocol (WifiKeyService), which answers from
 * the same store.
 *   GET/HEAD host/path  -> 200 with the stored entry, 404 if there is none; a GET with "Range: bytes=N-"
 *                          inside the body gets 206 and the body from byte N (downloads resume with it)
 *   POST host/path      -> the request body is kept in the posted log of host/path; then answered like GET
 *                          (the app reads through POST too, e.g. search suggestions)
 *   GET host/_posted/path -> the last body POSTed to host/path (404 if none)
 *   PUT host/path[?query]    -> stores the request body as the entry (Content-Type kept), 204
 *   DELETE host/path[?query] -> removes the entry, 204 (404 if there was none)
 * From Java: put(host, path[?query], body[, contentType]), get, remove, posted(host, path), clear;
 * chunkPauseMillis makes bodies arrive slowly, 4 KB at a time, as on a slow network.
 *
 * Command line:  java -cp <classes> stubserver.StubServer PORT [DATA_DIR [TLS_PORT]]
 * DATA_DIR is preloaded: the file DATA_DIR/<host>/<path> becomes the entry for http://<host>/<path>,
 * e.g. DATA_DIR/cms.navco.example/api/getNavData answers http://cms.navco.example/api/getNavData
 * (a file named index.php?page=2 answers index.php?page=2).
 * The content type comes from the file name (then the file's first bytes), else application/octet-stream.
 * From a shell a run can add entries while the server is up:
 *   curl -X PUT -H 'Host: cms.navco.example' --data-binary @nav.json http://127.0.0.1/api/getNavData
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final String POSTED = "/_posted";
    static final String DEFAULT_TYPE = "application/octet-stream";
    static final String KEYSTORE = System.getProperty("javax.net.ssl.trustStore", "stubs/server/stubserver.p12");
    static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();

    /** One stored answer. */
    public static final class Entry {
        public final byte[] body;
        public final String contentType;

        Entry(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    private final Map<String, Entry> store = new ConcurrentHashMap<>();
    private final Map<String, List<byte[]>> posted = new ConcurrentHashMap<>();
    private final HttpServer server;
    private HttpsServer tlsServer;
    private final ExecutorService executor;
    /** Pause after each 4 KB of a body (0: none), so that a run or a test can act while a download runs. */
    public volatile int chunkPauseMillis;

    /** Binds 127.0.0.1:port (0 picks a free port); call start() to serve. */
    public StubServer(int port) throws IOException {
        this(port, -1);
    }

    /** As StubServer(port), and https on 127.0.0.1:tlsPort (0 picks a free port, -1 none) from the same store. */
    public StubServer(int port, int tlsPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", new Handler());
        if (tlsPort >= 0) {
            tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 50);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            tlsServer.setExecutor(executor);
            tlsServer.createContext("/", new Handler());
        }
    }

    static SSLContext sslContext() throws IOException {
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("TLS key store " + KEYSTORE, e);
        }
    }

    public void start() {
        server.start();
        if (tlsServer != null) {
            tlsServer.start();
        }
    }

    public void stop() {
        server.stop(0);
        if (tlsServer != null) {
            tlsServer.stop(0);
        }
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public int getTlsPort() {
        return tlsServer == null ? -1 : tlsServer.getAddress().getPort();
    }

    static String key(String host, String path) {
        host = host.toLowerCase(Locale.ROOT);
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(']') < colon) {
            host = host.substring(0, colon);
        }
        if (path == null || path.isEmpty()) {
            path = "/";
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return host + path;
    }

    public void put(String host, String path, byte[] body, String contentType) {
        store.put(key(host, path), new Entry(body, contentType == null ? DEFAULT_TYPE : contentType));
    }

    public void put(String host, String path, String body) {
        put(host, path, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
    }

    public Entry get(String host, String path) {
        return store.get(key(host, path));
    }

    public Entry remove(String host, String path) {
        return store.remove(key(host, path));
    }

    /** Bodies POSTed to host/path, oldest first. */
    public List<byte[]> posted(String host, String path) {
        List<byte[]> list = posted.get(key(host, path));
        if (list == null) {
            return Collections.emptyList();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public void clear() {
        store.clear();
        posted.clear();
    }

    /** Loads every file under dir as dir/<host>/<path>; returns the number of entries loaded. */
    public int load(File dir) throws IOException {
        Path root = dir.toPath();
        int count = 0;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = root.relativize(file);
                if (rel.getNameCount() < 2) {
                    continue;
                }
                String host = rel.getName(0).toString();
                String path = "/" + rel.subpath(1, rel.getNameCount()).toString().replace(File.separatorChar, '/');
                byte[] body = Files.readAllBytes(file);
                put(host, path, body, guessType(file.getFileName().toString(), body));
                count++;
            }
        }
        return count;
    }

    static String guessType(String name, byte[] body) {
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) {
            try {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
            } catch (IOException e) {
                type = null;
            }
        }
        return type == null ? DEFAULT_TYPE : type;
    }

    class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String host = exchange.getRequestHeaders().getFirst("Host");
                if (host == null) {
                    host = exchange.getLocalAddress().getHostString();
                }
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                String withQuery = query == null ? path : path + "?" + query;
                String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
                byte[] requestBody = readAll(exchange.getRequestBody());
                String key = key(host, path);
                Entry entry = store.get(key(host, withQuery));
                if (entry == null) {
                    entry = store.get(key);
                }
                if (method.equals("PUT")) {
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    put(host, withQuery, requestBody, type);
                    send(exchange, 204, null, null);
                } else if (method.equals("DELETE")) {
                    send(exchange, store.remove(key(host, withQuery)) != null ? 204 : 404, null, null);
                } else if (method.equals("POST")) {
                    List<byte[]> list = posted.computeIfAbsent(key, k -> new ArrayList<>());
                    synchronized (list) {
                        list.add(requestBody);
                    }
                    byte[] reply = WifiKeyService.answer(StubServer.this, host, path, requestBody);
                    answer(exchange, reply != null ? new Entry(reply, "application/json") : entry, true);
                } else if (method.equals("GET") || method.equals("HEAD")) {
                    boolean withBody = method.equals("GET");
                    if (path != null && path.startsWith(POSTED + "/")) {
                        List<byte[]> list = posted(host, path.substring(POSTED.length()));
                        answer(exchange, list.isEmpty() ? null
                                : new Entry(list.get(list.size() - 1), DEFAULT_TYPE), withBody);
                    } else {
                        answer(exchange, entry, withBody);
                    }
                } else {
                    send(exchange, 405, null, null);
                }
            } finally {
                exchange.close();
            }
        }
    }

    void answer(HttpExchange exchange, Entry entry, boolean withBody) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (entry == null) {
            send(exchange, 404, "not in store\n".getBytes(StandardCharsets.UTF_8), "text/plain; charset=UTF-8");
        } else if (withBody && from > 0 && from < entry.body.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (entry.body.length - 1) + "/" + entry.body.length);
            send(exchange, 206, Arrays.copyOfRange(entry.body, from, entry.body.length), entry.contentType);
        } else if (withBody) {
            send(exchange, 200, entry.body, entry.contentType);
        } else {
            exchange.getResponseHeaders().set("Content-Type", entry.contentType);
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(entry.body.length));
            exchange.sendResponseHeaders(200, -1);
        }
    }

    void send(HttpExchange exchange, int status, byte[] body, String contentType) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        if (body == null || body.length == 0) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < body.length; i += 4096) {
                out.write(body, i, Math.min(4096, body.length - i));
                if (chunkPauseMillis > 0) {
                    out.flush();
                    try {
                        Thread.sleep(chunkPauseMillis);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: stubserver.StubServer PORT [DATA_DIR [TLS_PORT]]");
            System.exit(2);
        }
        StubServer server = new StubServer(Integer.parseInt(args[0]), args.length > 2 ? Integer.parseInt(args[2]) : -1);
        int loaded = 0;
        if (args.length > 1) {
            loaded = server.load(new File(args[1]));
        }
        server.start();
        System.out.println("stubserver on 127.0.0.1:" + server.getPort() + (server.getTlsPort() < 0 ? "" : " (https "
                + server.getTlsPort() + ")") + ", " + loaded + " entries preloaded");
    }
}
