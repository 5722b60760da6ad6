/*
 * Sends HTTP requests and returns the response body as a String, using three client stacks: Apache
 * HttpClient for multipart uploads and empty-form posts, Spring RestTemplate for query-parameter
 * posts and gets, and HttpURLConnection for raw-body posts and query gets. Each method builds its
 * own client, so no connection state is carried from one call to the next; the only shared value
 * is the charset field, used by the two plain RestTemplate methods. Most methods catch their
 * exceptions and return an empty string, while post and sendByGet return "-1" on an exception
 * instead. SpringPostTask and SpringHttpsPostTask call upBySpringPost and getURLContent from a
 * background thread.
 */
package net.zalnemex.bulb.bases.http;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/** * 发送请求工厂 * */
public class SendFactory {

	/**
	 * Charset given to the string converters that upBySpringPost and upBySpringGet add to their
	 * RestTemplate.
	 */
	private Charset charset = Charset.forName("UTF-8");
	public static SendFactory sendFactory;

	/**
	 * 获取Send对象 *
	 * 
	 * @return
	 */
	public static SendFactory getInstance() {
		if (sendFactory == null) {
			synchronized (SendFactory.class) {
				return new SendFactory();
			}
		} else {
			return sendFactory;
		}
	}
	/*用于发送文件请求*/
	public String postFile(Map<String, Object> map, String url){
		// 1.封装请求消息实体
		// 2.通过请求客户端对象，执行发送请求操作

		BasicHttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		// The connect timeout is 20 s and the socket read timeout 30 s; a stalled upload or reply
		// ends in an exception and so an empty result.
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		String result="";
		try {
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost httppost = new HttpPost(url);
			MultipartEntity reqEntity = new MultipartEntity();
			// Each map entry becomes one multipart part: the key "file", in any letter case, is
			// read as a local path and sent as a part named "photo" only when that file exists, so
			// a missing file is dropped without error; every other entry becomes a UTF-8 text part
			// under its own key, and a null value is sent as an empty string.
			for(String str:map.keySet()){
				if(str.equalsIgnoreCase("file")){
					File file = new File(MapUtils.getString(map,"file",""));	
					Log.d("SendFactory","文件路径："+MapUtils.getString(map,"file",""));
					if(file.exists()){
						ContentBody cbFile = new FileBody(file);
						reqEntity.addPart("photo", cbFile);
					}
				}else{
					reqEntity.addPart(str, new StringBody(MapUtils.getString(map,str,""),Charset.forName("UTF-8")));
				}
			}
			httppost.setEntity(reqEntity);
			HttpResponse response = httpclient.execute(httppost);
			// Only status 200 yields a body; any other status is logged and leaves the result
			// empty, the same as an exception.
			if (response.getStatusLine().getStatusCode() == 200) {
				// 2.3.2 得到响应报文实体
				HttpEntity resEntity = response.getEntity();
				// 2.3.3 响应报文
				if (resEntity != null) {
					result =EntityUtils.toString(resEntity);
					resEntity.consumeContent();
					Log.d("PostFile",result);
				}
			} else {
				Log.e("PostFile","上传失败：错误码："+response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			result = "";
		}finally{
			// Shutting down the connection manager in finally releases the client's connections on
			// every path, including after an exception.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}
	public String upBySpringPost(String data,String url) {
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new StringHttpMessageConverter(charset));
		HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();   
		factory.setConnectTimeout(30000); //设置超时  
		factory.setReadTimeout(30000);      
		restTemplate.setRequestFactory(factory); 
		String result="";
		try {
			Map<String,Object> map = JsonUtils.fromJsonToHashMap(data);
			List<String> listKey=new ArrayList<String>(); 
			List<String> listValue=new ArrayList<String>();
			StringBuffer stringBuffer = new StringBuffer(url);
			// Keys and values go into parallel lists in the same iteration order, so index i of
			// each list refers to the same entry.
			for(String str : map.keySet()){
				listKey.add(str);
				listValue.add(map.get(str).toString());
			}
			for(int i=0;i<listKey.size();i++){
				stringBuffer.append("&").append(listKey.get(i)+"=").append(listValue.get(i));
			}
			result = restTemplate.postForObject(stringBuffer.toString(), null, String.class,data);
			
		} catch (RestClientException e) {
			Log.e("upBySpringPost", e.getLocalizedMessage());
		}
		return result;
	}
	/**
	 * Spring发送请求处理https地址
	 * */
	public String getURLContent(String data,String url,Context context) {
		String result="";
		try{
			// The trust store holds only the server.cer asset, so the https scheme registered on
			// port 443 checks server certificates against that one certificate rather than the
			// device's defaults; a missing or unreadable asset throws and the method returns an
			// empty string.
			CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
			Certificate cer = cerFactory.generateCertificate(context.getAssets().open("server.cer"));
			KeyStore truststore = KeyStore.getInstance("BKS");
			// load(null, null) initialises an empty keystore; setCertificateEntry throws on a
			// keystore that was never loaded.
			truststore.load(null, null);
			truststore.setCertificateEntry("server", cer);
			SSLSocketFactory socketFactory = new SSLSocketFactory(truststore);
			Scheme sch = new Scheme("https", socketFactory, 443);
			HttpClient mHttpClient = new DefaultHttpClient();
			mHttpClient.getConnectionManager().getSchemeRegistry().register(sch);
			HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory(mHttpClient);
			RestTemplate restTemplate = new RestTemplate(requestFactory);
			restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
			String param="";
			// "&" is chosen when the url already has a query with a pair, no separator when it
			// ends in a bare "?", and "?" when it has none. For "a?x=1" this gives
			// "a?x=1&param={data}".
			if(url.contains("?")){
				if(url.contains("=")){
					param="&param={data}";
				}else{
					param="param={data}";
				}
			}else{
				param="?param={data}";
			}
			// RestTemplate expands {data} with the data string, URL-encoding it, so the JSON
			// travels as the param query value while the body stays empty.
			result = restTemplate.postForObject(url+param, null, String.class,data);
		} catch(Exception e){
			// Any failure, including certificate or connection errors, is printed and leaves the
			// result empty.
			e.printStackTrace();
		}
		return result;
	}
	/** * 使用Spring发送Get请求 * * @param data * @param url * @return */
	public String upBySpringGet(String data,String url) {

		// Uses the default request factory, so unlike upBySpringPost no 30 s timeouts are set
		// here.
		RestTemplate restTemplate = new RestTemplate();
		restTemplate.getMessageConverters().add(new StringHttpMessageConverter(charset));

		String param="";
		// Same separator choice as getURLContent: "a" gives "a?param={data}", "a?" gives
		// "a?param={data}", and "a?x=1" gives "a?x=1&param={data}".
		if(url.contains("?")){
			if(url.contains("=")){
				param="&param={data}";
			}else{
				param="param={data}";
			}
		}else{
			param="?param={data}";
		}
		Log.d("sendFactory", "url + param:"+url+param);
		String result="";
		
		try{
			result = restTemplate.getForObject(url + param,
					String.class,data);
		}catch (RestClientException e){
			Log.e("upBySpringGet", e.getLocalizedMessage());
		}
		
		return result;

	}
	/* 
	 *	发送post请求处理http地址
	 * */
	public String sendByPost(String param, String urls) {
		String result = "";
		Log.d("url", "sendByPost "+urls+ "param:"+param);
		try {
			URL url = new URL(urls);
			URLConnection urlConnection = url.openConnection();

			HttpURLConnection httpUrlConnection = (HttpURLConnection) urlConnection;
			// setDoOutput(true) must come before getOutputStream; writing the body sends the
			// request, and getInputStream then reads the reply.
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setUseCaches(false);
			httpUrlConnection.setRequestMethod("POST");
			httpUrlConnection.setRequestProperty("accept", "*/*");
			OutputStreamWriter outStrm = new OutputStreamWriter(httpUrlConnection.getOutputStream());
			outStrm.flush();

			// param is written as the raw body in the writer's default charset, with no content
			// type set by this method.
			outStrm.write(param);
			outStrm.close();
			InputStream inStrm = httpUrlConnection.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(inStrm,"UTF-8"));
			String line = null;
			// Lines are joined with no separator, so a reply "a\nb" comes back as "ab".
			while ((line = br.readLine()) != null) {
				result += line;
			}
		} catch (Exception e) {
			result = "";
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Posts an empty form body to httpUrl with a 20 s connect and 30 s socket timeout. A non-200
	 * status gives "" while an exception gives "-1", so callers can tell the two apart.
	 */
	public String post(String httpUrl) {
		String strResult = "";
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		Log.d("ip", "ip"+httpUrl);
		/**
		 * 第一步：创建HttpPost对象
		 */
		HttpPost httpRequest = new HttpPost(httpUrl);

		/**
		 * 第三步：发出请求并等待响应
		 */

		List <NameValuePair> params=new ArrayList<NameValuePair>();
		try {
			// params is empty, so the entity is an empty form and nothing from the caller goes in
			// the body.
			HttpEntity entity = new UrlEncodedFormEntity(params,"UTF-8");
			httpRequest.setEntity(entity);
			HttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			/**
			 * 第四步：如果响应成功,提取服务器返回的数据
			 */

			if (httpResponse.getStatusLine().getStatusCode()==200) {
				/**
				 * 5>1.取出回应字串
				 */
				strResult = EntityUtils.toString(httpResponse.getEntity());
			} else
				strResult = "";
		} catch (Exception e) {

			e.printStackTrace();
			strResult ="-1";
		}
		return strResult;

	}//返回HTTP服务器的响应结果:成功则返回服务器返回的数据//异常则返回-1




	/**
	 * Returns "-1" on any exception, including the IOException that getInputStream throws for HTTP
	 * error statuses of 400 and above.
	 */
	public String sendByGet(String param, String actionUrl) {

		Log.i("params", param);

		try {
			// A GET carries no body, so param goes into the query.
			URL url = new URL(actionUrl + (actionUrl.contains("?") ? "&" : "?") + param);

			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setDoInput(true);
			con.setUseCaches(false); // 不使用Cache
			con.setRequestMethod("GET");
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);

			InputStream is = con.getInputStream();
			InputStreamReader isr = new InputStreamReader(is,"utf-8");
			StringWriter sw = new StringWriter();
			// The body is copied in 4096-char chunks until read returns -1 at the end of the
			// stream.
			final int buffSize = 1024 * 4;
			char[] charTemp = new char[buffSize];
			// The stream is opened before this check; for a non-200 status that still opens, the
			// body is skipped and the result is empty.
			if (con.getResponseCode() == 200){
				while (true) {
					int size = isr.read(charTemp, 0, buffSize);
					if (size == -1) {
						break;
					}
					sw.write(charTemp, 0, size);
				}
			}
			String result = sw.toString();
			return result;

		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		}


	}





	public static void main(String[] args) {
		Map<String, Object> upData = new HashMap<String, Object>();
		upData.put("method", "execute");
		upData.put("action", "getAllPlanList");
	}
}
