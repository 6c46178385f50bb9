// Stand-in for the app's backend (portal.example and the other hosts the app names), which cannot be had:
// an HTTPS server on the address the hosts file gives those hosts, port 443, serving only the paths the
// app calls. Each area's routes are in its <Area>Routes class; the data is Store's, from seed.json.
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public interface Route {
        Object handle(Req r) throws Exception;
    }

    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();
    private static HttpsServer server;
    private static final AtomicInteger active = new AtomicInteger();
    private static volatile long lastDone;

    /** Starts the server once per JVM (the address of portal.example in the hosts file, port 443). */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        Store.load();
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("portal.example"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newSingleThreadExecutor()); // one request at a time: no races on the data
        AuthRoutes.register();
        DashboardRoutes.register();
        ProfileRoutes.register();
        RechargeRoutes.register();
        BillRoutes.register();
        WalletRoutes.register();
        BankingRoutes.register();
        SabpaisaGatewayRoutes.register();
        server.start();
    }

    /** Back to the seed data. */
    public static void reset() {
        Store.load();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** True when no request is being served and none ended in the last ms milliseconds. */
    public static boolean quietFor(long ms) {
        return active.get() == 0 && System.currentTimeMillis() - lastDone >= ms;
    }

    /** Registers a route by the end of its path: "login" serves .../user-app-v4/login on every host. */
    public static void route(String pathSuffix, Route r) {
        routes.put(pathSuffix, r);
    }

    private static void serve(HttpExchange ex) {
        active.incrementAndGet();
        try (ex) {
            Req r = new Req(ex);
            String[] seg = r.path.replaceAll("^/+", "").split("/");
            Route route = null;
            for (int i = 0; i < seg.length && route == null; i++) {
                route = routes.get(String.join("/", java.util.Arrays.copyOfRange(seg, i, seg.length)));
            }
            Reply reply;
            if (route == null) {
                reply = new Reply(404, Map.of("status", "failure", "message", "Not found: " + r.path));
            } else {
                Object out = route.handle(r);
                reply = out instanceof Reply ? (Reply) out : new Reply(200, out);
            }
            byte[] body = reply.bytes != null ? reply.bytes
                    : (reply.body instanceof String ? (String) reply.body : gson.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lastDone = System.currentTimeMillis();
            active.decrementAndGet();
        }
    }
}
