/*
 * Static helpers for Activities: filling annotated view fields, and starting another Activity that
 * either replaces the current one or stacks over it.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import net.zalnemex.bulb.androidstandard.ui.autoLinkWidget.RelationToWidget;

public class UIUtils {
	
	private static String logTag = UIUtils.class.getSimpleName();
	
	/**
	 * Same field filling as AutoLinkWidget: each declared field with RelationToWidget gets the
	 * view for its ID when the view's class exactly matches the field type. Unlike that version,
	 * it doesn't restore the field's accessibility afterwards.
	 */
	@Deprecated
	public static void makeRelation(Activity act) 
			 throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
			
			Class<?> objType = act.getClass();
						
			Log.d(logTag, "object type is : " + objType.toString());
						
	        Field[] fieldArray = objType.getDeclaredFields();
			
			for(Field f : fieldArray) {

				if(f.isAnnotationPresent(RelationToWidget.class)) {
					RelationToWidget rtw = f.getAnnotation(RelationToWidget.class);
					int widgetId = rtw.id();
					
					View uiWidget = act.findViewById(widgetId);
					
					if(uiWidget != null && uiWidget.getClass().equals(f.getType())) {
						f.setAccessible(true);
		                f.set(act, uiWidget);					
					}				
				}				
			}			
			
		}


	/**
	 * Finishing the caller removes it from the back stack, so Back does not return to it.
	 */
	public static void openNewUI(Activity act, Class<?> targetCls) {
		Intent intent = new Intent(act, targetCls);
		act.startActivity(intent);	
		act.finish();
	}
	
	/**
	 * The caller stays on the back stack, so Back returns to it.
	 */
	public static void coverUI(Activity act, Class<?> targetCls) {
		Intent intent = new Intent(act, targetCls);
		act.startActivity(intent);	
	}
	
	
}
