import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.simple.JSONValue;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the Microsoft Translator service, which can't be reached here. It translates
 * nothing: the token endpoint (HTTPS, 127.0.0.1:443) issues a token, and each translation
 * (HTTP, 127.0.0.1:80) is its input marked with the target language's code, "[de] text".
 * Surefire starts it as a run listener; the hosts file beside it points the service's names at
 * 127.0.0.1, and the key store named by javax.net.ssl.trustStore holds its certificate.
 */
public class TranslatorStandIn extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer tokens = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        tokens.setHttpsConfigurator(new HttpsConfigurator(tls));
        tokens.createContext("/v2/OAuth2-13", exchange ->
                reply(exchange, "{\"access_token\":\"stand-in\",\"expires_in\":\"600\"}"));
        tokens.start();

        HttpServer translations = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        translations.createContext("/V2/Ajax.svc/Translate", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length < 2 ? ""
                        : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
            reply(exchange, JSONValue.toJSONString("[" + query.get("to") + "] " + query.get("text")));
        });
        translations.start();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
