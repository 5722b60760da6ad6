/*
 * Delivers an already computed string to a callback on the thread that calls thread(), normally
 * the UI thread, and skips delivery once the activity is finishing. A Handler bound to the
 * caller's Looper receives a Message that a short-lived background thread posts, so the callback
 * always runs later, after the current call has returned. The String overload finds the callback
 * by name, using reflection on the activity.
 */
package net.zalnemex.bulb.bases.thread;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.reflect.MethodUtils;

/**
 * 线程Activity
 */
@SuppressLint("HandlerLeak")
public class ThreadSupport {
	
	private static final String LOGTAG = ThreadSupport.class.getSimpleName();

    /**
     * A null or blank method name makes the callback do nothing; a missing method, or one that
     * throws, is logged and not rethrown.
     */
    public static void thread(final Activity act, final String result, final String callbackMethodName) {
        thread(act, result, new FunctionLoaderCallBackAble() {
            @Override
            public void callback(String strData) {
                if (StringUtils.isNotBlank(callbackMethodName)) {
                    try {
                        MethodUtils.invokeMethod(act, callbackMethodName, strData);
                    } catch (Exception e) {
                        Log.e(LOGTAG, "call method<"+ callbackMethodName +"> error.", e);
                    }
                }
            }
        });
    }


	public static void thread(final Activity act, final String result, final FunctionLoaderCallBackAble callback) {
		// The no-argument Handler binds to the calling thread's Looper, so thread() must be called
		// from a thread that has one.
		Handler loaderHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!act.isFinishing()) {
					String strData = (String) msg.obj;
					callback.callback(strData);
				}
			}
		};
		
		Thread thread	 = new Thread(){
			@Override
			public void run() {
				try {
                    // The message only carries the given string, so the background thread does no
                    // work beyond posting it.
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
