package net.zalnemex.bulb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.rules.ExternalResource;

/**
 * A local endpoint for the library's HTTP calls, on 127.0.0.1: answers "METHOD path?query" (query
 * decoded), "|" and the body; paths under /fail answer 500. It counts the requests it got. A test's
 * rule: it runs for each test and stops after it.
 */
public final class EchoEndpoint extends ExternalResource implements HttpHandler {
	public HttpServer server;
	public String base;
	public final AtomicInteger requests = new AtomicInteger();

	@Override
	protected void before() throws IOException {
		// Port 0 lets the system pick a free port. base is read only once the server is bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	protected void after() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		// Every request is counted, including the ones under /fail.
		requests.incrementAndGet();
		// Only the query is decoded. The path stays raw, so tests see it as it was sent.
		String query = ex.getRequestURI().getRawQuery();
		String text = ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()
				+ (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)) + "|"
				+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] reply = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		// The length is the reply's UTF-8 byte count, not its character count. /fail is matched on
		// the decoded path.
		ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/fail") ? 500 : 200, reply.length);
		OutputStream out = ex.getResponseBody();
		// Closing the body ends the exchange; the client waits until then.
		out.write(reply);
		out.close();
	}
}
