/*
 * Lets a task send plain HTTP through a port other than the default by adding an "http" scheme
 * bound to that port.
 */
package net.zalnemex.bulb.androidstandard.utils.net;

import android.util.Log;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;

public class HttpClientTaskSupportScheme extends HttpClientTask {
	
	private static final String LogTag = HttpClientTaskSupportScheme.class.getSimpleName();
	
	public static final int HTTPPORT_DEFAULT = 80;
	public static final int HTTPSPORT_DEFAULT = 443;
	
	public static final String HTTPPROTOCOL_DEFAULT = "http";
	public static final String HTTPSPROTOCOL_DEFAULT = "https";
	

	/**
	 * For example, addHttpPort(8080) sends http URLs that give no explicit port to 8080.
	 */
	public void addHttpPort(int port) {
		addScheme(genHttpScheme(port));
	}

	private Scheme genHttpScheme(int port) {
		Scheme scheme = null;
		try {
			
			// 指定支持http和对应的端口号
			scheme = new Scheme(HTTPPROTOCOL_DEFAULT, PlainSocketFactory.getSocketFactory(), port);
			
		}catch(Exception e) {
			// The Scheme constructor rejects an invalid port; null is then returned and addScheme
			// ignores it.
			Log.e(LogTag, e.getMessage(), e);
		}
		return scheme;
	}
}
