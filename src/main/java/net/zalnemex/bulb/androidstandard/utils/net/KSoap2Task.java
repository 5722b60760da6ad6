/*
 * Calls a SOAP web service on a background thread with ksoap2 and passes the response text to a
 * caller-supplied Message. The caller may pick the envelope version and the dotNet flag, then
 * executes with URL, namespace, method name and a JSON object of arguments. doInBackground checks
 * the argument count, callWebService builds and sends the envelope, and onPostExecute delivers the
 * result string.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class KSoap2Task extends AsyncTask<String, Integer, String> {
	private static final String LogTag = HttpClientTask.class
			.getSimpleName();

	private SoapVersion soapVersion = SoapVersion.SOAPV11;
	private Message targetMessage = null;
	private boolean dotNet = true;

	public void setTargetMessage(Message targetMessage) {
		this.targetMessage = targetMessage;
	}
	public boolean isDotNet() {
		return dotNet;
	}

	public void setDotNet(boolean dotNet) {
		this.dotNet = dotNet;
	}
	public SoapVersion getSoapVersion() {
		return soapVersion;
	}

	public void setSoapVersion(SoapVersion soapVersion) {
		this.soapVersion = soapVersion;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (targetMessage != null) {
			targetMessage.obj = result;
			targetMessage.sendToTarget();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		// Fewer than four arguments skips the call and returns an empty string; extra arguments
		// are ignored.
		if (params.length < 4) {
			Log.d(LogTag,
					String.format("missing params. params.length=%d",
							params.length));
		} else {
			String url = params[0];
			String namespace = params[1];
			String methodName = params[2];
			String requestContent = params[3];

			Log.d(LogTag, String.format("request url<%s> ", url));

			result = callWebService(url, namespace, methodName, requestContent);

			Log.d(LogTag, String.format("response message<%s> from url<%s> ",
					result, url));

		}

		return result;
	}

	private String callWebService(String url, String namespace,
			String methodName, String requestContent) {
		String result = "";
		try {
			SoapObject soapObject = new SoapObject(namespace, methodName);

			// Each top-level JSON field becomes one property of the request object, named by its
			// key.
			Map<String, Object> params = JsonUtils
					.fromJsonToHashMap(requestContent);
			Iterator<String> iter = params.keySet().iterator();

			while (iter.hasNext()) {
				String key = iter.next();
				Object value = params.get(key);

				soapObject.addProperty(key, value);
			}

			SoapSerializationEnvelope envelope = null;
			// An unrecognised or null version falls back to SOAP 1.1, the field's default.
			if(SoapVersion.SOAPV10 == this.getSoapVersion()){
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
			}else if(SoapVersion.SOAPV11 == this.getSoapVersion()){
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			}else if(SoapVersion.SOAPV12 == this.getSoapVersion()){
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			}else{
				envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			}
			envelope.dotNet = this.isDotNet();
			envelope.setOutputSoapObject(soapObject);

			HttpTransportSE transport = new HttpTransportSE(url);
			transport.debug = false;
			// The SOAPAction is namespace and method name joined with no separator, so a namespace
			// without a trailing separator runs straight into the method name.
			String soapAction = namespace + methodName;

			transport.call(soapAction, envelope);
			Object resp = envelope.getResponse();

			// The response is returned in its toString form; any exception on the way, including a
			// null response, is logged and leaves the result empty.
			result = resp.toString();
		} catch (Exception e) {

			String errMessage = String.format("call url<%s> error.", url);
			Log.e(LogTag, errMessage, e);
			
		}

		return result;
	}

	public static enum SoapVersion {
		/**
		 * SoapEnvelope.VER10
		 */
		SOAPV10,
		/**
		 * SoapEnvelope.VER11
		 */
		SOAPV11,
		/**
		 * SoapEnvelope.VER12
		 */
		SOAPV12
	};
}
