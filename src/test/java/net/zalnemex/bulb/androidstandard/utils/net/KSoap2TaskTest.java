/*
 * Tests KSoap2Task against an in-process SOAP endpoint. The endpoint parses the request envelope,
 * checks the SOAPAction header, and answers Add with a + b; any other action gets a SOAP fault
 * with status 500. call() runs the task as its callers do, through a main-looper Handler Message,
 * and waits for the obj it carries. A computed value comes back as text, and a fault comes back as
 * an empty string.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eldelia.TestSupport;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class KSoap2TaskTest {
	/**
	 * The same namespace is passed to the task and used by the endpoint to find the parameter
	 * elements.
	 */
	private static final String NS = "http://tempuri.org/";

	private HttpServer server;
	private String url;
	/**
	 * Counts requests, so a test can show that a fault leads to a single request and no retry.
	 */
	private final AtomicInteger requests = new AtomicInteger();

	@Before
	public void startEndpoint() throws IOException {
		// Port 0 picks a free port; the URL is built from the actual port after the server starts.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Add(a, b) answers a + b; any other action answers a SOAP fault.
		server.createContext("/calc", this::answer);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/calc";
	}

	@After
	public void stopEndpoint() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		requests.incrementAndGet();
		String body;
		int status;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			// The action must be the quoted namespace followed by the method name, so any method
			// other than Add goes to the fault branch.
			if (!("\"" + NS + "Add\"").equals(exchange.getRequestHeaders().getFirst("SOAPAction"))) {
				throw new IllegalArgumentException("unknown action");
			}
			// Parameters are looked up by namespace and local name, so the task must send them as
			// elements in NS.
			double a = Double.parseDouble(doc.getElementsByTagNameNS(NS, "a").item(0).getTextContent());
			double b = Double.parseDouble(doc.getElementsByTagNameNS(NS, "b").item(0).getTextContent());
			status = 200;
			// The sum is a double, so 40 + 2.5 is written as "42.5".
			body = "<AddResponse xmlns=\"" + NS + "\"><AddResult>" + (a + b) + "</AddResult></AddResponse>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + e.getMessage()
					+ "</faultstring></soap:Fault>";
		}
		byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		// The content length is the exact byte count of the UTF-8 reply.
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** Runs the task as its callers do and returns what its Message carries. */
	private Object call(String method, String json) {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				result.set(msg.obj);
				return true;
			}
		});
		KSoap2Task task = new KSoap2Task();
		task.setTargetMessage(handler.obtainMessage(1));
		// The arguments are, in order: endpoint URL, namespace, method name, and the parameters as
		// JSON.
		task.execute(url, NS, method, json);
		TestSupport.waitUntil(() -> result.get() != null);
		return result.get();
	}

	@Test
	public void returnsTheValueTheEndpointComputedFromTheProperties() throws Exception {
		assertEquals("42.5", call("Add", "{\"a\":40,\"b\":2.5}"));
	}

	@Test
	public void soapFaultGivesEmptyText() throws Exception {
		// Subtract gets a fault, which the task turns into empty text after exactly one request.
		assertEquals("", call("Subtract", "{\"a\":40,\"b\":2.5}"));
		assertEquals(1, requests.get());
	}
}
