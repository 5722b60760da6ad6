/*
 * Tests the Message-based HTTP tasks against local servers. The EchoEndpoint rule answers with the
 * method, path, a '|' and the request body. Each run arms a fresh main-looper Handler Message,
 * executes the task, and waits until the task posts its JSON result as the Message's obj. That
 * result is read as a map of resultCode and resultContent. The tests cover a form POST, an extra
 * plain-HTTP port, HTTPS with a bundled trust store, HTTPS with a client certificate, and
 * multipart upload with its result codes.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldelia.TestSupport;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import net.zalnemex.bulb.EchoEndpoint;
import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTasksTest {
	/**
	 * Holds the obj of the first Message handled. compareAndSet ignores any later one until
	 * message() resets the field.
	 */
	private final AtomicReference<Object> result = new AtomicReference<Object>();
	@Rule
	public final EchoEndpoint endpoint = new EchoEndpoint();

	private Message message() {
		// Cleared before each run, because one test can run several tasks in sequence through this
		// shared field.
		result.set(null);
		return new Handler(Looper.getMainLooper(), m -> result.compareAndSet(null, m.obj)).obtainMessage(1);
	}

	/** What the task's Message carried, read as its callers read it. */
	private Map<String, Object> reply() {
		// The task works off the test thread, so the test polls until the handler has stored a
		// result.
		TestSupport.waitUntil(() -> result.get() != null);
		// Key lookup in the parsed map ignores case.
		return JsonUtils.fromJsonToCaseInsensitiveMap((String) result.get());
	}

	private Map<String, Object> run(HttpClientTask task, String... params) {
		task.setTargetMessage(message());
		task.execute(params);
		return reply();
	}

	/**
	 * Same flow as the overload above, for the upload task type.
	 */
	private Map<String, Object> run(HttpClientUpLoadTask task, String... params) {
		task.setTargetMessage(message());
		task.execute(params);
		return reply();
	}

	/**
	 * Builds a BKS key store that holds only the certificate from the "server.cer" asset. The
	 * store is used as a trust store by the HTTPS tasks and by the test server below.
	 */
	private static KeyStore bundledTrustStore() throws Exception {
		KeySotreLoader loader = new KeySotreLoader(RuntimeEnvironment.getApplication());
		loader.setKeyStoreInstance("BKS");
		loader.loadX509FromAssetsResource("server.cer");
		return loader.getKeyStore();
	}

	@Test
	public void formPostSendsTheNonBlankValues() throws Exception {
		// The empty "mark" value is expected to be left out of the posted form, while non-blank
		// values are sent.
		Map<String, Object> r = run(new HttpClientTask(), endpoint.base + "/approve", "{\"leaid\":\"5\",\"result\":\"同意\",\"mark\":\"\"}");
		assertEquals("0", r.get("resultCode"));
		// The echoed body is URL-encoded form data, so it is decoded before searching for values.
		String body = URLDecoder.decode(r.get("resultContent").toString(), StandardCharsets.UTF_8);
		assertTrue(body, body.startsWith("POST /approve|"));
		assertTrue(body.contains("leaid=5") && body.contains("result=同意"));
		assertFalse(body.contains("mark"));

		assertEquals("-1", run(new HttpClientTask(), endpoint.base + "/fail", "{\"leaid\":\"5\"}").get("resultCode"));
		// An error status and a connection refused on port 1 both give resultCode "-1".
		assertEquals("-1", run(new HttpClientTask(), "http://127.0.0.1:1/approve").get("resultCode"));
	}

	@Test
	public void extraHttpPortServesUrlsWithoutAPort() {
		HttpClientTaskSupportScheme task = new HttpClientTaskSupportScheme();
		// Registers the echo server's port as the plain-HTTP port, so a URL without an explicit
		// port reaches it.
		task.addHttpPort(endpoint.server.getAddress().getPort());
		assertEquals("POST /list|", run(task, "http://127.0.0.1/list").get("resultContent"));
	}

	@Test
	public void trustStoreFromTheBundledCertificateReachesTheHttpsServer() throws Exception {
		// Starts the shared test server that the URL below addresses on port 8481.
		TestSupport.server();
		String url = "https://localhost:8481/central?action=ChooseSchool";
		HttpClientTaskUseSSL1 task = new HttpClientTaskUseSSL1();
		task.addKeyStore(bundledTrustStore(), 8481);
		Map<String, Object> r = run(task, url);
		assertEquals("0", r.get("resultCode"));
		assertTrue(r.get("resultContent").toString().contains("\"city\":\"北京\""));
		// The plain task does not use the bundled certificate, so the same HTTPS URL fails with
		// "-1".
		assertEquals("-1", run(new HttpClientTask(), url).get("resultCode"));
	}

	@Test
	public void clientKeyStoreIsPresentedToAServerThatAsksForIt() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream("stubs/server.p12"), password);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(bundledTrustStore());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// Port 0 lets the system pick a free port, which is read back after start.
		HttpsServer https = HttpsServer.create(new InetSocketAddress(0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters ssl = tls.getDefaultSSLParameters();
				// The server demands a client certificate, so a handshake without one fails.
				ssl.setNeedClientAuth(true);
				params.setSSLParameters(ssl);
			}
		});
		https.createContext("/", endpoint);
		https.start();
		try {
			int port = https.getAddress().getPort();
			HttpClientTaskUseSSL2 task = new HttpClientTaskUseSSL2();
			// The task presents the PKCS12 keys as its client certificate and trusts the bundled
			// certificate.
			task.addKeyStore(keys, "changeit", bundledTrustStore(), port);
			assertEquals("POST /sign|", run(task, "https://localhost:" + port + "/sign").get("resultContent"));

			HttpClientTaskUseSSL1 trustOnly = new HttpClientTaskUseSSL1();
			trustOnly.addKeyStore(bundledTrustStore(), port);
			// A task with only the trust store has no certificate to present, so the handshake
			// fails and gives "-1".
			assertEquals("-1", run(trustOnly, "https://localhost:" + port + "/sign").get("resultCode"));
		} finally {
			https.stop(0);
		}
	}

	@Test
	public void upLoadSendsTheFilesAndTextParts() throws Exception {
		File photo = File.createTempFile("stu", ".png");
		Files.write(photo.toPath(), "png-bytes".getBytes(StandardCharsets.UTF_8));
		// Entries under "files" are sent as file parts named by their keys, using the file's own
		// name. A path that does not exist is expected to be left out rather than fail the upload.
		String json = "{\"stuname\":\"张小明\",\"files\":{\"photo\":\"" + photo.getPath() + "\",\"gone\":\"/no/such.png\"}}";
		Map<String, Object> r = run(new HttpClientUpLoadTask(), endpoint.base + "/upload", json);
		assertEquals("0", r.get("resultCode"));
		String body = r.get("resultContent").toString();
		assertTrue(body, body.startsWith("POST /upload|"));
		assertTrue(body.contains("name=\"photo\"; filename=\"" + photo.getName() + "\"") && body.contains("png-bytes"));
		assertTrue(body.contains("name=\"stuname\"") && body.contains("张小明"));
		assertFalse(body.contains("gone"));
	}

	@Test
	public void upLoadCodes() {
		Map<String, Object> r = run(new HttpClientUpLoadTask(), endpoint.base + "/upload", "{}");
		// With nothing to send, the task gives "-1" without making any request, as the zero
		// request count shows.
		assertEquals("-1", r.get("resultCode"));
		assertEquals(0, endpoint.requests.get());
		// An HTTP error status is reported as its own code ("500"), while an unreachable host
		// gives "-2".
		assertEquals("500", run(new HttpClientUpLoadTask(), endpoint.base + "/fail", "{\"a\":\"1\"}").get("resultCode"));
		assertEquals("-2", run(new HttpClientUpLoadTask(), "http://127.0.0.1:1/upload", "{\"a\":\"1\"}").get("resultCode"));
	}
}
