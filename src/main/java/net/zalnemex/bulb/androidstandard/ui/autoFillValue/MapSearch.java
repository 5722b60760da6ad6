/*
 * Looks up string values in nested maps using dotted paths. The whole path is tried first as a
 * plain key, and only then is it split at dots to walk down into sub-maps.
 */
package net.zalnemex.bulb.androidstandard.ui.autoFillValue;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class MapSearch {
	public static String getString(Map map, String path){
		return getString(map, path, null);
	}
	public static String getString(Map map, String path, String defaultValue){
		// Trying the direct key first means a key that literally contains a dot, such as "a.b",
		// wins over a nested lookup.
		String value = MapUtils.getString(map, path, null);
		if(value == null){
			value = getStringByPath(map, path, null);
		}
		
		return value != null ? value : defaultValue;
	}
	public static String getStringByPath(Map map, String path){
		return getStringByPath(map, path, null);
	}
	public static String getStringByPath(Map map, String path, String defaultValue){
		if(!MapUtils.isEmpty(map)){
			// Splits at the first dot only. For example, "user.addr.city" reads the map under
			// "user" and then recurses with "addr.city". If that value is not a Map, getMap yields
			// null and the default is returned.
			int index = StringUtils.indexOf(path, ".");
			if(index < 0){
				defaultValue = MapUtils.getString(map, path, defaultValue);
			}else{
				String prePath = StringUtils.substring(path, 0, index);
				Map subMap = MapUtils.getMap(map, prePath, null);
				String subPath = StringUtils.substring(path, index+1);
				defaultValue = getStringByPath(subMap, subPath, defaultValue);
			}
		}
		return defaultValue;
	}
}
