/*
 * Field annotation kept at runtime, so reflection can read its widget id from the field.
 */
package net.zalnemex.bulb.androidstandard.ui.autoLinkWidget;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 字段对应的控件id */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RelationToWidget {
	int id();
}
