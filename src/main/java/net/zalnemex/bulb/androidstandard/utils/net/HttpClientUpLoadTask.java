/*
 * Sends a multipart HTTP POST on a background thread and hands a JSON summary of the outcome to a
 * caller-supplied Message. The caller sets the target message and any extra schemes, then executes
 * with a URL and a JSON object of fields. doInBackground checks them, post builds and sends the
 * request on a fresh client, and the shared resultCode field carries the outcome into the summary
 * that onPostExecute delivers.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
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
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUpLoadTask extends AsyncTask<String, Integer, String> {
	private static final String LogTag = HttpClientUpLoadTask.class.getSimpleName();
	
	/**
	 * Optional; when null the summary is still built but delivered nowhere.
	 */
	private Message targetMessage = null;
	/**
	 * Schemes are only registered when post creates its client, so addScheme must be called before
	 * execute.
	 */
	private  List<Scheme> schemeList = new ArrayList<Scheme>();
	
	/**
	 * Besides 0, -1 and -2, a non-200 HTTP status such as 404 is stored here unchanged.
	 */
	private int resultCode = 0;//0:调用正常  -1:不合法的post数据格式 -2：网络异常
	
	public void setTargetMessage(Message targetMessage) {
		this.targetMessage = targetMessage;
	}
	
	public void addScheme(Scheme scheme){
		if(scheme != null){
			schemeList.add(scheme);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Message.obj carries the JSON summary to the Handler the message targets.
		if (targetMessage != null) {
			targetMessage.obj = result;
			targetMessage.sendToTarget();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the URL and params[1] a JSON object whose keys are matched
		// case-insensitively.
		String url = params[0];
		Map<String, Object> data = JsonUtils.fromJsonToCaseInsensitiveMap(params[1]);
		Log.d(LogTag, String.format("request url<%s> ", url));
		String result = "";
		// Nothing is sent unless the URL is non-empty and the JSON has at least one field;
		// otherwise the summary has code -1 and an empty body.
		if (!StringUtils.isEmpty(url) && data.size()>=1) {
			result = post(
					data,
					url);
		}
		else{
			resultCode = -1;
		}
		Log.d(LogTag, String.format("response message<%s> from url<%s> ", result, url));
		// The summary holds resultCode as a string ("0", "-1", "-2" or an HTTP status) and
		// resultContent, the response body or an empty string.
		Map<String,Object> resultMap = new CaseInsensitiveMap();
		resultMap.put("resultCode", ""+resultCode);
		resultMap.put("resultContent", result);
		return JsonUtils.toJson(resultMap);
	}
	
	private String post(Map<String,Object> map,String url) {  
        // A new client is built per call and shut down in finally, so no connection outlives this
        // request.
        HttpClient httpclient = getHttpClient();  
        registerScheme(httpclient);
        String result = "";
        try {  
           
            httpclient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);  
              
            HttpPost httppost = new HttpPost(url);  
            //传递参数  
            MultipartEntity reqEntity = new MultipartEntity();  
            Set<String> mapSet = map.keySet();
            for(String key:mapSet){
            	// The value under "files" must be a nested map from part name to local file path;
            	// every other entry becomes a UTF-8 text part.
            	if(key.equals("files")){
            		Map<String, Object> fileMap =  MapUtils.getMap(map, key,new HashMap());
            		Set<String> fileSet = fileMap.keySet();
            		for(String fileKey:fileSet){
            			File file = new File(MapUtils.getString(fileMap, fileKey, ""));	
            			Log.d(LogTag, "文件路径："+MapUtils.getString(fileMap, fileKey, ""));
            			// Paths that do not exist are skipped silently, so the request may carry
            			// fewer file parts than listed.
            			if(file.exists()){            				
            				ContentBody cbFile = new FileBody(file);  
            				reqEntity.addPart(fileKey, cbFile);
            			}         			
            		}
            	}else{
            		reqEntity.addPart(key, new StringBody(MapUtils.getString(map, key, ""),Charset.forName("UTF-8")));
            	}
            }
              
            httppost.setEntity(reqEntity);  
              
            HttpResponse response = httpclient.execute(httppost);  
                
            // Only a 200 response has its body read; any other status leaves the result empty.
            if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
            { 
            	HttpEntity resEntity = response.getEntity();  
            	if(resEntity!=null)
            	{  
            		result = EntityUtils.toString(resEntity);  
            		Log.d(LogTag, result);
            		resEntity.consumeContent();  
            	}  
            	
            }else{
            	resultCode = response.getStatusLine().getStatusCode();
            }
        } catch (Exception e) {  
        	// Any failure while building, sending or reading counts as a network error.
        	resultCode = -2;
        	return "";
        } finally{  
            httpclient.getConnectionManager().shutdown();  
        }  
        return result;  
    } 
	private HttpClient getHttpClient() {
		final int CONNECTION_TIMEOUT = 20000; // 连接超时
		final int READ_TIMEOUT = 30000; // 读数据超时
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, READ_TIMEOUT);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);		
		return httpclient;
	}
	
	/**
	 * Adds each collected scheme to the client's registry, e.g. an https scheme with its own
	 * socket factory, replacing any scheme of the same name.
	 */
	private void registerScheme(HttpClient httpclient){
		if(httpclient != null){
			if(schemeList != null && schemeList.size() > 0){
				for(Scheme scheme: schemeList){
					if(scheme != null){
						httpclient.getConnectionManager().getSchemeRegistry().register(scheme);
					}
				}
			}			 
		}
	}
}
