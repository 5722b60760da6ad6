// Small replacement of ksoap2-android's HttpTransportSE, written from KSoap2Task's calls: posts the envelope over HttpURLConnection.
package org.ksoap2.transport;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
	private final String url;
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		String request = envelope.write();
		// The real ksoap2 HttpTransportSE keeps requestDump and responseDump when debug is set;
		// this stub only logs both.
		if (debug) {
			Log.d("HttpTransportSE", "request " + request);
		}
		byte[] out = request.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(out.length);
			if (envelope.version == SoapEnvelope.VER12) {
				conn.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			} else {
				conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
				conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			}
			OutputStream os = conn.getOutputStream();
			os.write(out);
			os.close();
			int code = conn.getResponseCode();
			InputStream is = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			byte[] reply = is == null ? new byte[0] : is.readAllBytes();
			if (debug) {
				Log.d("HttpTransportSE", "response " + code + " " + new String(reply, "UTF-8"));
			}
			if (code >= 400) {
				// A fault sent with the error status is thrown as such; anything else as the HTTP error.
				String text = new String(reply, "UTF-8");
				if (text.contains("Fault")) {
					envelope.parse(new ByteArrayInputStream(reply));
				}
				throw new IOException("HTTP " + code + " from " + url);
			}
			envelope.parse(new ByteArrayInputStream(reply));
		} finally {
			conn.disconnect();
		}
	}
}
