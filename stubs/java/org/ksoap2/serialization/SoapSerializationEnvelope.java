// Small replacement of ksoap2-android's SoapSerializationEnvelope, written from KSoap2Task's calls: writes the request, reads the reply.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
	public final int version;
	public boolean dotNet;
	private SoapObject request;
	private Object response;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public void setOutputSoapObject(SoapObject request) {
		this.request = request;
	}

	/**
	 * Gives the reply element's text as a String, where ksoap2 gives a SoapPrimitive or
	 * SoapObject.
	 */
	public Object getResponse() {
		return response;
	}

	/** The request document: the method element in its namespace, one child per property. */
	public String write() {
		boolean v12 = version == SoapEnvelope.VER12;
		String env = v12 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
		String enc = v12 ? "http://www.w3.org/2003/05/soap-encoding" : "http://schemas.xmlsoap.org/soap/encoding/";
		// dotNet: properties qualified by the method's namespace (literal); otherwise unqualified, SOAP encoded.
		String method = dotNet ? request.name : "n0:" + request.name;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(env).append("\"><v:Body><").append(method);
		sb.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append('"');
		if (!dotNet) {
			sb.append(" v:encodingStyle=\"").append(enc).append('"');
		}
		sb.append('>');
		for (int i = 0; i < request.propertyNames.size(); i++) {
			String name = request.propertyNames.get(i);
			Object value = request.propertyValues.get(i);
			sb.append('<').append(name).append('>').append(escape(value == null ? "" : value.toString()))
					.append("</").append(name).append('>');
		}
		sb.append("</").append(method).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	/** Reads a reply: the first value inside the body's response element, or throws its fault. */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = null;
		for (Element e = firstElement(factory.newDocumentBuilder().parse(in).getDocumentElement()); e != null; e = nextElement(e)) {
			if ("Body".equals(e.getLocalName())) {
				body = e;
			}
		}
		Element content = body == null ? null : firstElement(body);
		if (content == null) {
			throw new IOException("SOAP reply without body content");
		}
		if ("Fault".equals(content.getLocalName())) {
			// faultcode then faultstring (1.1), Code then Reason (1.2): the second child says what went wrong.
			Element code = firstElement(content);
			Element reason = code == null ? null : nextElement(code);
			// Throws IOException, where ksoap2 reports a fault as a SoapFault.
			throw new IOException("SOAP fault: " + (reason == null ? content : reason).getTextContent().trim());
		}
		Element value = firstElement(content);
		response = value == null ? null : value.getTextContent();
	}

	private static Element firstElement(Node parent) {
		Node n = parent.getFirstChild();
		return n == null || n instanceof Element ? (Element) n : nextElement(n);
	}

	private static Element nextElement(Node n) {
		for (n = n.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
