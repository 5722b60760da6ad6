/*
 * Tests SendFactory's singleton HTTP helpers against the EchoEndpoint rule, which replies with the
 * method, path, '|' and body. Each test checks the echoed request on success and the value each
 * helper returns for an error status or an unreachable host. These values differ between helpers:
 * some give "" and some give "-1".
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendFactoryTest {
	@Rule
	public final EchoEndpoint endpoint = new EchoEndpoint();

	@Test
	public void postFileSendsTheFileAsPhotoAndTheOtherValuesAsText() throws IOException {
		File file = File.createTempFile("leave", ".txt");
		Files.write(file.toPath(), "file-content".getBytes(StandardCharsets.UTF_8));
		Map<String, Object> map = new HashMap<String, Object>();
		// The path under "file" is sent as a file part named "photo", and every other entry is
		// sent as a text part.
		map.put("file", file.getPath());
		map.put("stuname", "张小明");
		String reply = SendFactory.getInstance().postFile(map, endpoint.base + "/upload");
		assertTrue(reply, reply.startsWith("POST /upload|"));
		assertTrue(reply.contains("name=\"photo\"; filename=\"" + file.getName() + "\""));
		assertTrue(reply.contains("file-content"));
		assertTrue(reply.contains("name=\"stuname\"") && reply.contains("张小明"));
		// An error status gives an empty reply.
		assertEquals("", SendFactory.getInstance().postFile(map, endpoint.base + "/fail"));
	}

	@Test
	public void upBySpringGetSendsDataAsParam() {
		String data = "{\"stuid\":\"1001\"}";
		SendFactory send = SendFactory.getInstance();
		// The data is added as the "param" query value.
		assertEquals("GET /get?param=" + data + "|", send.upBySpringGet(data, endpoint.base + "/get"));
		// When the URL already has a query, the parameter is joined with '&'.
		assertEquals("GET /get?k=1&param=" + data + "|", send.upBySpringGet(data, endpoint.base + "/get?k=1"));
		// A trailing bare '?' gets the parameter directly, with no extra '&'.
		assertEquals("GET /get?param=" + data + "|", send.upBySpringGet(data, endpoint.base + "/get?"));
	}

	@Test
	public void sendByPostAndSendByGetSendTheParamAndReadTheReply() {
		SendFactory send = SendFactory.getInstance();
		assertEquals("POST /form|userid=1&count=10", send.sendByPost("userid=1&count=10", endpoint.base + "/form"));
		// On an error status sendByPost gives "", while sendByGet gives "-1".
		assertEquals("", send.sendByPost("userid=1", endpoint.base + "/fail"));
		assertEquals("GET /list?userid=1|", send.sendByGet("userid=1", endpoint.base + "/list"));
		assertEquals("-1", send.sendByGet("userid=1", endpoint.base + "/fail"));
	}

	@Test
	public void postGivesTheReplyEmptyForAnErrorStatusAndMinusOneWhenUnreachable() {
		SendFactory send = SendFactory.getInstance();
		assertEquals("POST /ip|", send.post(endpoint.base + "/ip"));
		assertEquals("", send.post(endpoint.base + "/fail"));
		// A refused connection gives "-1", while an error status gives "".
		assertEquals("-1", send.post("http://127.0.0.1:1/ip"));
	}
}
