/*
 * Keeps a few login and startup values in an app-private preferences file named by
 * CONFIG_FILENAME, one key per value. The constructor opens that file once, and every accessor
 * then goes through the same SharedPreferences object. Getters fall back to an empty string, or to
 * true for the first-load flag, when nothing is stored.
 */
package net.zalnemex.bulb.system;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemConfig implements ISystemConfig {
	/**
	 * These keys name the entries inside the file; renaming one leaves values saved under the old
	 * key unread.
	 */
	private static final String URLLOAD = "URLLOAD";
	private static final String PASSWORD = "password";
	private static final String USERNAME = "username";
	private static final String USERMESSAGE = "usermessage";
	private static final String ISFIRSTLOAD = "isFirstLoad";
	public static final String CONFIG_FILENAME = "appbase";
	private Context context;
	private SharedPreferences systemConfigSharedPreferences;
	private static String LOGTAG = SystemConfig.class.getSimpleName();

	public SystemConfig(Context context) {
		this.context = context;
		// Android returns one shared instance per file name within the process, so writes made
		// through other SystemConfig objects are visible here.
		SharedPreferences shared = this.context.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
		this.setSystemConfigSharedPreferences(shared);
	}

	public SharedPreferences getSystemConfigSharedPreferences() {
		return systemConfigSharedPreferences;
	}

	public void setSystemConfigSharedPreferences(SharedPreferences systemConfigSharedPreferences) {
		this.systemConfigSharedPreferences = systemConfigSharedPreferences;
	}

	@Override
	public String getPassWord() {
		return this.getSystemConfigSharedPreferences()
				.getString(PASSWORD, "");
	}

	@Override
	public void setPassWord(String password) {
		// commit() blocks until the write is finished, and its boolean success result is
		// discarded.
		this.getSystemConfigSharedPreferences().edit()
				.putString(PASSWORD, password).commit();
	}

	@Override
	public String getUserName() {
		return this.getSystemConfigSharedPreferences()
				.getString(USERNAME, "");
	}

	@Override
	public void setUserName(String userName) {
		this.getSystemConfigSharedPreferences().edit()
				.putString(USERNAME, userName).commit();
	}

	@Override
	public String getUserMessage() {
		return this.getSystemConfigSharedPreferences().getString(USERMESSAGE, "");
	}

	@Override
	public void setUserMessage(String userMessage) {
		this.getSystemConfigSharedPreferences().edit()
				.putString(USERMESSAGE, userMessage).commit();
	}

	@Override
	public boolean getisFirstLoad() {
		// The default of true makes a fresh install report a first load until
		// setisFirstLoad(false) is stored.
		return this.getSystemConfigSharedPreferences().getBoolean(ISFIRSTLOAD,
				true);
	}

	@Override
	public void setisFirstLoad(Boolean isFirstLoad) {
		// The Boolean is unboxed for putBoolean, so a null argument throws NullPointerException.
		this.getSystemConfigSharedPreferences().edit()
				.putBoolean(ISFIRSTLOAD, isFirstLoad).commit();
		
	}
	@Override
	public String geturlLoad() {
		return this.getSystemConfigSharedPreferences()
				.getString(URLLOAD, "");
	}

	@Override
	public void seturlLoad(String urlLoad) {
		this.getSystemConfigSharedPreferences().edit()
				.putString(URLLOAD, urlLoad).commit();
	}

	
}
