/*
 * Fills the Activity's fields marked with RelationToWidget with the views whose IDs the annotation
 * gives, using reflection. Only fields declared on the Activity's own class are scanned. A view is
 * assigned only when its runtime class equals the field's declared type exactly.
 */
package net.zalnemex.bulb.androidstandard.ui.autoLinkWidget;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class AutoLinkWidget {
		
	private static String logTag = AutoLinkWidget.class.getSimpleName();
	
	public void autoLinkWidget(Activity act) 
		 throws SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		
		Class<?> objType = act.getClass();
		
		Log.d(logTag, "object type is " + objType.toString() );
		
		Field[] fieldArray = objType.getDeclaredFields();
		
		for(Field f : fieldArray) {
			
			if(f.isAnnotationPresent(RelationToWidget.class)) {
				
				RelationToWidget rtw = f.getAnnotation(RelationToWidget.class);
				
				int widgetId = rtw.id();
				
				// This returns null while the layout holding this ID isn't set, and such fields
				// are left untouched.
				View uiWidget = act.findViewById(widgetId);
				
				// A subclass does not count as a match, e.g. a field typed View never receives a
				// Button.
				if(uiWidget != null && uiWidget.getClass().equals(f.getType())) {
					//如果uiWidget的类型与对应的变量类型一致
					
					// 先记录原始的状态
					boolean oriState = f.isAccessible();
					
					// 设置对象的访问权限，保证对private的属性的访问
	                f.setAccessible(true);
	                
	                // Accessibility is opened just for this write and then put back, so private
	                // fields can be set without staying open.
	                f.set(act, uiWidget);	                					
					
					// 重新设置回之前的值
					f.setAccessible(oriState);
				}
				
								
			}
			
			
		}
		
	}

}
