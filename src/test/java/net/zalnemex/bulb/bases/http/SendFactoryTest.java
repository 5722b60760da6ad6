package net.zalnemex.bulb.bases.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.EchoEndpoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendFactoryTest {
	private EchoEndpoint endpoint;
	private String base;

	@Before
	public void startEndpoint() throws IOException {
		endpoint = new EchoEndpoint();
		base = endpoint.base;
	}

	@After
	public void stopEndpoint() {
		endpoint.server.stop(0);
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
