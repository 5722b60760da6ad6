package net.zalnemex.bulb.bases.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendFactoryTest {
	private HttpServer server;
	private String base;

	/** Echoes "METHOD path?query" (query decoded), "|" and the body; paths under /fail answer 500. */
	@Before
	public void startEndpoint() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::echo);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopEndpoint() {
		server.stop(0);
	}

	private void echo(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String text = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()
				+ (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)) + "|"
				+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] reply = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/fail") ? 500 : 200, reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	@Test
	public void postFileSendsTheFileAsPhotoAndTheOtherValuesAsText() throws IOException {
		File file = File.createTempFile("leave", ".txt");
		Files.write(file.toPath(), "file-content".getBytes(StandardCharsets.UTF_8));
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("file", file.getPath());
		map.put("stuname", "张小明");
		String reply = SendFactory.getInstance().postFile(map, base + "/upload");
		assertTrue(reply, reply.startsWith("POST /upload|"));
		assertTrue(reply.contains("name=\"photo\"; filename=\"" + file.getName() + "\""));
		assertTrue(reply.contains("file-content"));
		assertTrue(reply.contains("name=\"stuname\"") && reply.contains("张小明"));
		assertEquals("", SendFactory.getInstance().postFile(map, base + "/fail"));
	}

	@Test
	public void upBySpringGetSendsDataAsParam() {
		String data = "{\"stuid\":\"1001\"}";
		SendFactory send = SendFactory.getInstance();
		assertEquals("GET /get?param=" + data + "|", send.upBySpringGet(data, base + "/get"));
		assertEquals("GET /get?k=1&param=" + data + "|", send.upBySpringGet(data, base + "/get?k=1"));
		assertEquals("GET /get?param=" + data + "|", send.upBySpringGet(data, base + "/get?"));
	}

	@Test
	public void sendByPostAndSendByGetSendTheParamAndReadTheReply() {
		SendFactory send = SendFactory.getInstance();
		assertEquals("POST /form|userid=1&count=10", send.sendByPost("userid=1&count=10", base + "/form"));
		assertEquals("", send.sendByPost("userid=1", base + "/fail"));
		assertTrue(send.sendByGet("userid=1", base + "/list").endsWith(" /list|userid=1"));
		assertEquals("-1", send.sendByGet("userid=1", base + "/fail"));
	}

	@Test
	public void postGivesTheReplyEmptyForAnErrorStatusAndMinusOneWhenUnreachable() {
		SendFactory send = SendFactory.getInstance();
		assertEquals("POST /ip|", send.post(base + "/ip"));
		assertEquals("", send.post(base + "/fail"));
		assertEquals("-1", send.post("http://127.0.0.1:1/ip"));
	}
}
