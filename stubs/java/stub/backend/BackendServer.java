// Stand-in for the app's backend, the placeholder *.example hosts, which can't be had: a small HTTP server on
// this machine that answers every path the app requests from stub/backend/data.json and from what earlier
// requests wrote. start() points the JVM's proxy settings at it, so the app's URLs stay as they are.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Plain requests come through the HTTP proxy port and are answered directly. For https the client sends
 * CONNECT to the tunnel port, which joins it to a TLS server holding the self-signed certificate of
 * backend.p12 (made for the https hosts the app names); the same file becomes the JVM's trust store.
 */
public final class BackendServer {
    /** Answers one request; the handlers of each area register theirs in {@link #start()}. */
    interface Route {
        void handle(Req req) throws Exception;
    }

    private static final String KEYSTORE = "/stub/backend/backend.p12";
    private static final char[] PASSWORD = "backend".toCharArray();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;
    private static ServerSocket tunnel;
    static Store store;

    private BackendServer() {
    }

    /** Starts the server once and points the JVM's http and https proxies and trust store at it. */
    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            ConfigApi.register();
            StoreApi.register();
            BookApi.register();
            UserApi.register();
            TaskApi.register();
            H5Api.register();
            store = Store.load();
            InetAddress local = InetAddress.getLoopbackAddress();
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(local, 0), 0);
            http.createContext("/", BackendServer::dispatch);
            http.setExecutor(pool);
            http.start();

            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = BackendServer.class.getResourceAsStream(KEYSTORE)) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            // The first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own TLS fails beside it.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(local, 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", BackendServer::dispatch);
            https.setExecutor(pool);
            https.start();

            tunnel = new ServerSocket(0, 50, local);
            pool.execute(() -> acceptTunnels(pool));

            File trust = File.createTempFile("backend", ".p12");
            trust.deleteOnExit();
            try (InputStream in = BackendServer.class.getResourceAsStream(KEYSTORE);
                 OutputStream out = new FileOutputStream(trust)) {
                in.transferTo(out);
            }
            String host = local.getHostAddress();
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
            System.setProperty("javax.net.ssl.trustStore", trust.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Forgets what earlier requests wrote: the next answers come from the data file alone. */
    public static synchronized void reset() {
        store = Store.load();
    }

    /** The last SMS code sent to the phone (the stand-in's SMS inbox), or null. */
    public static synchronized String smsCode(String phone) {
        return store.smsCode(phone);
    }

    static void route(String path, Route route) {
        ROUTES.put(path.toLowerCase(Locale.ROOT), route);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            Route route = ROUTES.get(req.path);
            if (route == null && req.path.startsWith("/img/")) {
                route = H5Api::image;
            } else if (route == null && req.path.endsWith(".apk")) {
                route = H5Api::apk;
            }
            synchronized (BackendServer.class) {
                if (route == null) {
                    req.send(404, "text/plain", ("no such path: " + req.path).getBytes(StandardCharsets.UTF_8));
                } else {
                    try {
                        route.handle(req);
                    } catch (Req.Fail f) {
                        req.reply(Req.json("code", f.code, "message", f.getMessage()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        req.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static void acceptTunnels(ExecutorService pool) {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                pool.execute(() -> openTunnel(client, pool));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the CONNECT request up to its blank line, then joins the client to the TLS server. */
    private static void openTunnel(Socket client, ExecutorService pool) {
        try {
            InputStream in = client.getInputStream();
            int tail = 0;
            while (tail != 0x0d0a0d0a) {
                int b = in.read();
                if (b < 0) {
                    client.close();
                    return;
                }
                tail = tail << 8 | b;
            }
            Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pool.execute(() -> pump(server, client));
            pump(client, server);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }
}
