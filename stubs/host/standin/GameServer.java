// Stand-in for the game server, which can't be had here. It answers /Android/Index/index,
// /Android/Google/pay and /pay.php for every host that the app names, from what it is sent.
// It takes the CONNECT tunnel of an https proxy, so the app reaches it by JVM settings alone:
// https.proxyHost and https.proxyPort, and a trust store that holds its certificate.
package standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class GameServer extends Dispatcher {
    static final String[] HOSTS = {"api.game.example", "sdk.game.example", "lt.gamepay.example", "sdk.gamepay.example"};
    private static final String PASSWORD = "changeit";

    private final MockWebServer server = new MockWebServer();
    // order id -> product id
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();

    public void start() throws IOException, GeneralSecurityException {
        HeldCertificate.Builder certificate = new HeldCertificate.Builder();
        for (String host : HOSTS) {
            certificate.addSubjectAlternativeName(host);
        }
        HeldCertificate held = certificate.build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        server.setDispatcher(this);
        // HTTP/1.1, so that each request names its host
        server.setProtocolNegotiationEnabled(false);
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("game-server", held.certificate());
        File trustStore = File.createTempFile("game-server", ".p12");
        trustStore.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    /** Stops serving; the app still points at this server and finds it down. */
    public void down() throws IOException {
        server.shutdown();
    }

    /** Stops serving and takes the proxy settings back from the JVM. */
    public void close() throws IOException {
        down();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** The next request that came through the tunnel, waiting ten seconds at most for it. */
    public RecordedRequest takeRequest() throws InterruptedException {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (request == null) {
            throw new IllegalStateException("no request came");
        }
        return "CONNECT".equals(request.getMethod()) ? takeRequest() : request;
    }

    /** The fields of a request's form, read as a query; the request keeps its body. */
    public static HttpUrl form(RecordedRequest request) {
        return HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8());
    }

    // every connection opens with a proxy's CONNECT, then turns to TLS
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return peek();
        }
        HttpUrl form = form(request);
        try {
            switch (request.getPath().split("\\?")[0]) {
                case "/Android/Index/index":
                    return config(request.getHeader("Host"), form);
                case "/Android/Google/pay":
                    return order(form);
                case "/pay.php":
                    return verify(form);
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (JSONException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private MockResponse config(String host, HttpUrl form) throws JSONException {
        HttpUrl game = new HttpUrl.Builder().scheme("https").host(host).addPathSegments("game/index.html")
                .addQueryParameter("bundle", form.queryParameter("bundle"))
                .addQueryParameter("version", form.queryParameter("version")).build();
        return answer("1", new JSONObject().put("formalUrl", game.toString()).toString());
    }

    private MockResponse order(HttpUrl form) throws JSONException {
        String token = form.queryParameter("token");
        if (token == null || token.isEmpty()) {
            return answer("0", "玩家信息无效，请重新登录");
        }
        String orderId = "GP" + form.queryParameter("time") + String.format("%04d", orderCount.incrementAndGet());
        orders.put(orderId, String.valueOf(form.queryParameter("productId")));
        return answer("1", new JSONObject().put("orderId", orderId).toString());
    }

    private MockResponse verify(HttpUrl form) throws JSONException {
        String orderId = form.queryParameter("orderId");
        if (orderId == null || !orders.containsKey(orderId) || !orders.get(orderId).equals(form.queryParameter("productId"))) {
            return answer("0", "订单验证失败");
        }
        return answer("1", new JSONObject().put("orderId", orderId).toString());
    }

    // the message field is a JSON string, as the app reads it
    private static MockResponse answer(String state, String message) throws JSONException {
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(new JSONObject().put("state", state).put("message", message).toString());
    }
}
