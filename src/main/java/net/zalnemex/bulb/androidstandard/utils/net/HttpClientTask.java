/*
 * Runs one form-encoded HTTP POST off the main thread and delivers a JSON summary of the response
 * through an Android Message. execute takes the URL and, optionally, a JSON object whose entries
 * become form fields. doInBackground posts with a fresh client carrying any schemes added
 * beforehand and wraps the body as resultCode/resultContent. onPostExecute puts that string into
 * the Message's obj and sends it to its Handler. Schemes and the Message must be set before
 * execute.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpClientTask extends AsyncTask<String, Integer, String> {
	
	private static final String LogTag = HttpClientTask.class.getSimpleName();
	
	/**
	 * It needs a target Handler, e.g. from Handler.obtainMessage, for sendToTarget to deliver; if
	 * left null, the result is dropped.
	 */
	private Message targetMessage = null;
	/**
	 * Extra protocol and port registrations applied to each client before the request; addScheme
	 * filters out nulls.
	 */
	private List<Scheme> schemeList = new ArrayList<Scheme>();
	
	public void setTargetMessage(Message targetMessage) {
		this.targetMessage = targetMessage;
	}
	
	public void addScheme(Scheme scheme) {
		if(scheme != null) {
			schemeList.add(scheme);
		}
	}
		
	/**
	 * Runs on the main thread, so the Handler receives obj as a string such as
	 * {"resultCode":"0","resultContent":"..."}.
	 */
	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		if(targetMessage != null) {
			targetMessage.obj = result;
			targetMessage.sendToTarget();
		}
		
	}

	@Override	
	protected String doInBackground(String... params) {
						
		String url = null;
		// params[0] is the URL and params[1] the optional JSON of form fields; missing ones stay
		// null.
		if(params.length > 0) {
			url = params[0];
		}
		
		String jsonParam = null;
		if(params.length > 1) {
			jsonParam = params[1];
		}
				
		// A null JSON string parses to a null map, and post then sends an empty form.
		@SuppressWarnings("unchecked")
		Map<String, Object> data = JsonUtils.fromJsonToHashMap(jsonParam);
				
		Log.d(LogTag, String.format("request url<%s> ", url));
		
		String result = post(url, data);
		
		Log.d(LogTag, String.format("response message<%s> from url<%s> ", result, url));
		
		@SuppressWarnings("unchecked")
		Map<String, Object> resultMap = new CaseInsensitiveMap();
		
		// A blank result covers both a non-200 status (null) and a failed request (""), and both
		// give "-1"; any non-blank body gives "0", whatever it says.
		if(StringUtils.isBlank(result)) {
			resultMap.put("resultCode", "-1");
		}else {
			resultMap.put("resultCode", "0");
		}
		
		resultMap.put("resultContent", result);
				
		return JsonUtils.toJson(resultMap);
	}
	
	private String post(String url, Map<String, Object> data){
		String result = null;
		
		try{
			
			// 设置客户端超时参数		
			HttpClient httpclient = getHttpClient();

			// 注册HTTP／HTTPs协议以及端口
			registerScheme(httpclient);
				
	       	List<NameValuePair> params = new ArrayList<NameValuePair>();		        	
	        
        	// Values are turned into strings with MapUtils.getString, and blank ones are left out,
        	// so a field holding "" or "  " never reaches the server.
        	if(MapUtils.isNotEmpty(data)){
	        	Set<String> keys = data.keySet();
	    		for(String key : keys){
	    			String value = MapUtils.getString(data, key);
					if (!StringUtils.isBlank(value)) {
						params.add(new BasicNameValuePair(key, value));
					}
	    		}
        	}
    	    
        	HttpPost httpRequest = new HttpPost(url);
	        HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
	        httpRequest.setEntity(entity);
	        HttpResponse response = httpclient.execute(httpRequest);
	        // Only a 200 body is read; any other status leaves result null.
	        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	        	result = EntityUtils.toString(response.getEntity());
	        }
		    
		}catch(Exception e){
			// Any failure, such as a timeout or a bad URL, gives "" and is logged with its stack
			// trace.
			result = "";
			Log.e(LogTag, e.getMessage(), e);
		}
		return result;
	}
	
	private HttpClient getHttpClient() {
		
		BasicHttpParams httpParameters = new BasicHttpParams();
		
		// 设置连接超时和 Socket 超时
		int connectTimeout = 20000;
		// 20 s to connect, and 30 s as the socket read timeout while waiting for data.
		HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);
		int socketTimeout = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
        
        // A new client is made per request, so registered schemes and connections are never shared
        // between tasks.
        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        
        return httpclient;
		
	}
	
	private void registerScheme(HttpClient httpclient) {
		if(httpclient != null && schemeList != null && schemeList.size() > 0) {
			for(Scheme scheme: schemeList) {
				if(scheme != null) {
					// The registry keys schemes by name, so one named "http" or "https" replaces
					// the default, and among several with the same name the last one added wins.
					httpclient.getConnectionManager().getSchemeRegistry().register(scheme);
				}
			}
		}
	}
}
