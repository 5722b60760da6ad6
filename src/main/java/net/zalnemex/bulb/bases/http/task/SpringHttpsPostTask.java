/*
 * Runs getURLContent off the UI thread and hands the outcome back to an Activity or Fragment by
 * reflection. The caller passes the JSON data and the URL as the two execute arguments;
 * onPreExecute calls the host's showWaiting, doInBackground wraps the reply in a JSON map with a
 * result code, and onPostExecute passes that JSON and the stored method name to ThreadSupport or
 * ThreadSupportFragment, then calls closeWaiting. The constructor used decides whether activity or
 * fragment is the host.
 */
package net.zalnemex.bulb.bases.http.task;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;
import net.zalnemex.bulb.bases.http.SendFactory;
import net.zalnemex.bulb.bases.thread.ThreadSupport;
import net.zalnemex.bulb.bases.thread.ThreadSupportFragment;
import net.zalnemex.bulb.bases.util.CommonUtils;
import net.zalnemex.bulb.bases.util.ResultCode;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

/**
 * Spring发送请求，处理https的请求
 * */
public class SpringHttpsPostTask extends AsyncTask<String, Integer, String> {

	private Activity activity;
	private String methodName;
	/**
	 * Used for the network check and to open the certificate asset; for a Fragment it is the
	 * Activity at construction time, so it is null if the fragment is not attached then.
	 */
	private Context context;
	private Fragment fragment;
	
	public SpringHttpsPostTask(String methodName,Activity act){
		this.methodName = methodName;
		this.activity = act;
		this.context = act;
	}
	
	public SpringHttpsPostTask(String methodName,Fragment frag){
		this.methodName = methodName;
		this.fragment = frag;
		this.context = frag.getActivity();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (this.activity != null) {
				// showWaiting is looked up by name at run time; a host without it only prints a
				// stack trace and the task still runs.
				MethodUtils.invokeMethod(this.activity, "showWaiting",null);
			} else if (this.fragment != null) {
				MethodUtils.invokeMethod(this.fragment, "showWaiting",null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		try {
			// 回调方法名是否为空
			if (StringUtils.isNotBlank(methodName)) {
				// With a method name, the JSON result goes to the host through ThreadSupport
				// before closeWaiting; with a blank name only closeWaiting is called.
				if (this.activity != null) {
					ThreadSupport.thread(this.activity, result, methodName);
					MethodUtils.invokeMethod(this.activity, "closeWaiting",null);
				} else if (this.fragment != null) {
					ThreadSupportFragment.thread(this.fragment, result, methodName);
					MethodUtils.invokeMethod(this.fragment, "closeWaiting",null);
				}
			} else if (this.activity != null) {
				MethodUtils.invokeMethod(this.activity, "closeWaiting",null);
			} else if (this.fragment != null) {
				MethodUtils.invokeMethod(this.fragment, "closeWaiting",null);
			}
		} catch (Exception ex) {
			Log.e("SpringPostTask", "call method<closeWaiting> error.", ex);
		} finally {
			// ProgressUtil.hide runs even when the reflective calls fail.
			ProgressUtil.hide();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected String doInBackground(String... params) {
		// params[0] is the JSON data and params[1] the URL; fewer than two arguments throws
		// ArrayIndexOutOfBoundsException before the try.
		String param =params[0];
		String url = params[1];
		String result="";
		Map<String, Object> resData = new HashMap<String, Object>();
		int resultCode = ResultCode.OK;
		try{
			if (CommonUtils.isNetConn(context)){
				if(StringUtils.isNotBlank(url)){
					result = SendFactory.getInstance().getURLContent(param, url,this.context);
				}
				// A blank URL skips the request and leaves result empty, so it is reported as
				// UNKNOWN, the same code as a failed request.
				if(result.equals("")){
					resultCode=ResultCode.UNKNOWN;
				}
			}else{
				resultCode=ResultCode.ERROR_NETWORK;
			}
		}catch(Exception e){
			Log.e("SpringPostTask", "联网错误");
			resultCode=ResultCode.UNKNOWN;
		}
		// The code is stored as a string, giving JSON such as
		// {"resultCode":"<code>","resultContent":"..."}.
		resData.put("resultCode",  ""+resultCode);
		resData.put("resultContent", result);
		return JsonUtils.toJson(resData);
	}
}
