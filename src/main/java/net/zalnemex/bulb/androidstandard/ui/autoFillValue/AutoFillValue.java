/*
 * Copies values both ways, via reflection, between a Map held in an activity field marked @RootMap
 * and the view fields marked @RelationToRootMap(path). autoGetValue fills the views from the map,
 * and autoSaveValue writes the views' state back into that same map. Only fields declared directly
 * by the activity's own class are scanned, not those in superclasses. Text views read and write
 * strings, while CheckBox and RadioButton values are booleans kept as "true"/"false" strings. When
 * the root map is null or empty, both methods do nothing, so the map must already hold at least
 * one entry before a save has any effect.
 */
package net.zalnemex.bulb.androidstandard.ui.autoFillValue;

import android.app.Activity;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections.map.CaseInsensitiveMap;

/**
 * auto fill to activity view
 * need set @RootMap & @RelationToRootMap
 * 
 * how to use:
 * activity:
 * 1.set a Map<String, Object> field and annotate it
 * 
 *     @RootMap
 *	   private Map<String, Object> fillValues = null;
 *	
 * 2.set view element map to activity field
 *   
 *   @RelationToRootMap(path="name")
 *	 private TextView shiftIden_name_val;
 *	
 *	 @RelationToRootMap(path="cardNo")
 *	 private TextView shiftIden_cardNo_val;	 
 * 3.call class AutoFillValue auto fill value to activity view 
 * 4. call class AutoFillValue auto save value to map
 * 
 */
public class AutoFillValue {
	private static String logTag = AutoFillValue.class.getSimpleName();
	
	private Map<String, Object> getRootMap(Activity target) throws IllegalArgumentException, IllegalAccessException{
		Class classType = target.getClass();
		Field[] fields = classType.getDeclaredFields();
		Map<String, Object> rootMap = null;
		for (Field field : fields) {
			if (field.isAnnotationPresent(RootMap.class)) {
				// The accessibility flag is saved and restored so that reading a private field
				// leaves it as it was.
				boolean isAccessible = field.isAccessible();
				field.setAccessible(true);
				Object objField = field.get(target);
				field.setAccessible(isAccessible);
				
				if (objField instanceof Map<?, ?>) {
					// map head
					rootMap = (Map<String, Object>) objField;
					
					break;
				}
			}
		}
		return rootMap;
	}
	public void autoGetValue(Activity target) throws Exception {
		Class classType = target.getClass();
		Log.d(logTag, "object type is " + classType.toString());
		
		Map<String, Object> rootMap = getRootMap(target);
		Field[] fields = classType.getDeclaredFields();
		if(MapUtils.isNotEmpty(rootMap)){
			// case insensitive map
			rootMap = new CaseInsensitiveMap(rootMap);
			for (Field field : fields) {
				// field mapped to the root map
				if (field.isAnnotationPresent(RelationToRootMap.class)) {
					RelationToRootMap rtrm = field.getAnnotation(RelationToRootMap.class);
					String path = rtrm.path();
					
					boolean isAccessible = field.isAccessible();
					field.setAccessible(true);
					// Branch order matters: EditText, CheckBox and RadioButton all extend
					// TextView. EditText is therefore tested first, and the TextView branch
					// excludes the two button types.
					Object objField = field.get(target);
					// hand view type
					if (objField instanceof EditText) {
						// EditText 
						String value = MapUtils.getString(rootMap, path, "");
						EditText editText = ((EditText) objField);
						editText.setText(value);
					} else if (objField instanceof TextView && !(objField instanceof CheckBox) && !(objField instanceof RadioButton)) {
						// TextView 
						String value = MapUtils.getString(rootMap, path, "");
						TextView txtView = ((TextView) objField);
						txtView.setText(value);
					} else if (objField instanceof CheckBox) {
						// CheckBox 
						boolean value = MapUtils.getBooleanValue(rootMap, path, false);
						// getBooleanValue turns the string "true" into true, and treats a missing
						// key as false. A value saved by autoSaveValue therefore reads back
						// unchanged.
						CheckBox checkBox = ((CheckBox) objField);
						checkBox.setChecked(value);
					} else if (objField instanceof RadioButton) {
						// RadioButton 
						boolean value = MapUtils.getBooleanValue(rootMap, path, false);
						RadioButton radioButton = ((RadioButton) objField);
						radioButton.setChecked(value);
					}else{
						// other type
						throw new Exception("not support the type " + objField.getClass().getName());
					}
					
					field.setAccessible(isAccessible);
				}
			}
		}
	}
	public void autoSaveValue(Activity target) throws Exception{
		Class classType = target.getClass();
		Log.d(logTag, "object type is " + classType.toString());
		
		Map<String, Object> rootMap = getRootMap(target);
		Field[] fields = classType.getDeclaredFields();
		// Unlike autoGetValue, no case-insensitive copy is made here, so values land in the
		// activity's own map under each path exactly as written.
		if(MapUtils.isNotEmpty(rootMap)){
			for (Field field : fields) {
				// field mapped to the root map
				if (field.isAnnotationPresent(RelationToRootMap.class)) {
					RelationToRootMap rtrm = field.getAnnotation(RelationToRootMap.class);
					String path = rtrm.path();
					
					boolean isAccessible = field.isAccessible();
					field.setAccessible(true);
					Object objField = field.get(target);
					// hand view type
					if (objField instanceof EditText) {
						// EditText
						EditText editText = ((EditText) objField);
						String value = editText.getText().toString();
						rootMap.put(path, value);
					} else if (objField instanceof TextView && !(objField instanceof CheckBox) && !(objField instanceof RadioButton)) {
						// TextView
						TextView txtView = ((TextView) objField);
						String value = txtView.getText().toString();
						rootMap.put(path, value);
					} else if (objField instanceof CheckBox) {
						// CheckBox 
						CheckBox checkBox = ((CheckBox) objField);
						boolean value = checkBox.isChecked();
						// Stored as "true" or "false", the form that autoGetValue reads back with
						// getBooleanValue.
						rootMap.put(path, String.valueOf(value));
					} else if (objField instanceof RadioButton) {
						// RadioButton 
						RadioButton radioButton = ((RadioButton) objField);
						boolean value = radioButton.isChecked();
						rootMap.put(path, String.valueOf(value));
					}else{
						// other
						throw new Exception("not support the type " + objField.getClass().getName());
					}
					
					field.setAccessible(isAccessible);
				}
			}
		}
	}
}
