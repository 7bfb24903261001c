/*
 * Stands in for the servers that the device-fingerprint SDK (cn.lorreren.android) posts to: the
 * collector (https://fp[test].collector.example/android/profile.json, the device and app profiles)
 * and the crash-report receiver (https://fp[test].risk-sdk.example/ErAndoid). Runs point those
 * names at 127.0.0.1 (-Djdk.net.hosts.file) and trust this server's certificate (a trust store
 * made by keytool at build time); its key store is named by -Dcollector.keystore.
 */
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

import payserver.PayServer;

/** An HTTPS receiver on 127.0.0.1:443 that keeps each form post by session (and type) and acknowledges it. */
public class CollectorServer {

	/** A post as received: the host it was sent to and its form fields. */
	public record Post(String host, Map<String, String> form) {
	}

	private final HttpsServer server;
	private final Map<String, Post> kept = new HashMap<>();

	private CollectorServer(HttpsServer server) {
		this.server = server;
		server.createContext("/android/profile.json", exchange -> receive(exchange, "profile", "type"));
		server.createContext("/ErAndoid", exchange -> receive(exchange, "crash", null));
	}

	public static CollectorServer start() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("collector.keystore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		// The JDK builds its TLS tables with the first EC provider; build them now, before Robolectric puts Conscrypt first.
		tls.createSSLEngine();
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		CollectorServer collector = new CollectorServer(server);
		server.start();
		return collector;
	}

	public void stop() {
		server.stop(0);
	}

	/** The profile of this session and type, once it has come, or null after millis. */
	public Post awaitProfile(String session, String type, long millis) throws InterruptedException {
		return await("profile/" + session + "/" + type, millis);
	}

	/** The last crash report of this session, once one has come, or null after millis. */
	public Post awaitCrash(String session, long millis) throws InterruptedException {
		return await("crash/" + session + "/null", millis);
	}

	private synchronized Post await(String key, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Loops because notifyAll wakes every waiter on any post; Math.max keeps the wait at least
		// 1 ms, since wait(0) would have no time limit.
		while (!kept.containsKey(key) && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return kept.get(key);
	}

	private void receive(HttpExchange exchange, String kind, String typeField) throws IOException {
		Map<String, String> form = PayServer.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String session = form.get("session_id");
		String type = typeField == null ? null : form.get(typeField);
		JSONObject answer = new JSONObject();
		int status = 200;
		try {
			if (!"POST".equals(exchange.getRequestMethod()) || session == null || typeField != null && type == null) {
				status = 400;
				answer.put("error", "a form post with session_id" + (typeField == null ? "" : " and " + typeField));
			} else {
				synchronized (this) {
					// The key's type part is null for crashes, hence the "crash/<session>/null"
					// that awaitCrash asks for; a repeat post with the same key replaces the
					// earlier one.
					kept.put(kind + "/" + session + "/" + type,
							new Post(exchange.getRequestHeaders().getFirst("Host"), form));
					notifyAll();
				}
				answer.put("session_id", session).put("type", type).put("received", kind);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		PayServer.send(exchange, status, "application/json; charset=UTF-8", answer.toString());
	}
}
