/*
 * Hands a ready string to a callback on the calling thread's Looper, using a Handler and a
 * one-shot background thread. The callback runs only if, when the message arrives, the fragment is
 * non-null, attached to an activity and visible. A result that reaches a hidden or detached
 * fragment is dropped. The String overload calls a named method on the fragment by reflection.
 */
package net.zalnemex.bulb.bases.thread;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

@SuppressLint("HandlerLeak")
public class ThreadSupportFragment {
    private static final String LOGTAG = ThreadSupportFragment.class.getSimpleName();


    public static void thread(final Fragment frg, final String result, final String callbackMethodName) {
        thread(frg, result, new FunctionLoaderCallBackAble() {
            @Override
            public void callback(String strData) {
                if (StringUtils.isNotBlank(callbackMethodName)) {
                    try {
                        // Matches an accessible method of that name that takes one
                        // String-compatible argument; any failure is logged and swallowed.
                        MethodUtils.invokeMethod(frg, callbackMethodName, strData);
                    } catch (Exception e) {
                        Log.e(LOGTAG, "call method<"+ callbackMethodName +"> error.", e);
                    }
                }
            }
        });
    }

    public static void thread(final Fragment frg, final String result, final FunctionLoaderCallBackAble callback) {
		Handler loaderHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (frg != null && frg.getActivity() != null && frg.isVisible()) {
					String strData = (String) msg.obj;
					callback.callback(strData);
				}
			}
		};
		
		Thread thread	 = new Thread(){
			@Override
			public void run() {
				try {
                    Message msg = loaderHandler.obtainMessage();
                    msg.obj = result;
                    msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	
	/**
	 * 数据加载
	 */
	public interface FunctionLoader {
		String load();
	}
	
	/**
	 * 数据加载
	 */
	public interface FunctionLoaderCallBackAble {
		void callback(String strData);
	}

}
