/*
 * Wraps one shared Gson instance that writes objects as JSON and parses JSON objects into Maps,
 * either plain or with case-insensitive keys.
 */
package net.zalnemex.bulb.androidstandard.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.apache.commons.collections.map.CaseInsensitiveMap;

public class JsonUtils {
	
	private static Gson gson = null;
	
	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Objects passed to toJson have only their @Expose-marked fields written.
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		gson = gsonBuilder.create();
	}
	
	public static String toJson(Object obj) {
		
		return gson.toJson(obj);		
	}
	
	@Deprecated
	public static Map fromJsonToMap(String str) {
			
		Map m = gson.fromJson(str, Map.class);		
		Map<String, Object> note = new CaseInsensitiveMap(m);
		return note;
	}	
	
	@SuppressWarnings("unchecked")
	public static Map fromJsonToCaseInsensitiveMap(String str){
		
		// Keys then match regardless of case, so get("resultcode") finds "resultCode".
		Map m = gson.fromJson(str, Map.class);		
		Map<String, Object> note = new CaseInsensitiveMap(m);
		return note;
	}
	
	@SuppressWarnings("unchecked")
	public static Map fromJsonToHashMap(String str){
		
		// Untyped JSON numbers come back as Double, so 1 arrives as 1.0, and a null string yields
		// null.
		Map m = gson.fromJson(str, Map.class);		
		return m;
	}


}
