/*
 * Field annotation kept at runtime, so reflection can read its path string from the field.
 */
package net.zalnemex.bulb.androidstandard.ui.autoFillValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 控件字段在根Map中的取值路径 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RelationToRootMap {
	String path();
}
