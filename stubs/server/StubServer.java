import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the game's config server and redeem server, which can't be had here: small servers
 * on 127.0.0.1, the config over HTTPS on port 443 with the key in the keystore that
 * stubs/with-server.sh makes (target/stub-tls/server.p12), the redeem over HTTP on port 80;
 * stubs/hosts points config.example and redeem.example at them.
 * GET https://.../deploy/aac.php?package_name=...: the JSON kept for that package in
 * config.properties, or {}.
 * POST http://.../redeemcode.php (appid, code, udid, ts, hash in the query and the form): "key
 * wrong" unless hash = md5(appid + code + udid + ts + key); else spends the code of codes.txt (code
 * type result) and answers {"result", "type", "zip" = md5(type + result + ts + key + hash)}, or {}
 * for an unknown or used code.
 * Run from the project's root: java stubs/server/StubServer.java
 */
public class StubServer {

	static final String KEY = "your_redeem_key";
	static final Path DIR = Paths.get("stubs", "server");
	static final Properties configs = new Properties();
	static final Map<String, String[]> codes = new HashMap<>();
	static final Set<String> used = new HashSet<>();

	public static void main(String[] args) throws Exception {
		try (Reader reader = Files.newBufferedReader(DIR.resolve("config.properties"))) {
			configs.load(reader);
		}
		for (String line : Files.readAllLines(DIR.resolve("codes.txt"))) {
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 3 && !fields[0].startsWith("#")) {
				codes.put(fields[0], new String[] { fields[1], fields[2] });
			}
		}
		char[] password = "stubpass".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(Paths.get("target", "stub-tls", "server.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer configServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		configServer.setHttpsConfigurator(new HttpsConfigurator(tls));
		configServer.createContext("/deploy/aac.php", exchange -> {
			String name = params(exchange).get("package_name");
			answer(exchange, configs.getProperty(name == null ? "" : name, "{}"));
		});
		configServer.start();
		HttpServer redeemServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		redeemServer.createContext("/redeemcode.php", exchange -> answer(exchange, redeem(params(exchange))));
		redeemServer.start();
		System.out.println("stub servers on 127.0.0.1: config https 443, redeem http 80");
	}

	static synchronized String redeem(Map<String, String> p) {
		String hash = p.get("hash");
		if (hash == null || !hash.equals(md5(p.get("appid") + p.get("code") + p.get("udid") + p.get("ts") + KEY))) {
			return "key wrong";
		}
		String[] gift = codes.get(p.get("code"));
		if (gift == null || !used.add(p.get("code"))) {
			return "{}";
		}
		String zip = md5(gift[0] + gift[1] + p.get("ts") + KEY + hash);
		return "{\"result\":\"" + gift[1] + "\",\"type\":\"" + gift[0] + "\",\"zip\":\"" + zip + "\"}";
	}

	/** The query's parameters, then the form's. */
	static Map<String, String> params(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> map = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		try (InputStream body = exchange.getRequestBody()) {
			String form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	static void answer(HttpExchange exchange, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
