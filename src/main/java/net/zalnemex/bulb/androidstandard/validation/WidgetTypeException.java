/*
 * Checked exception a verifier throws when given a view of the wrong widget type.
 */
package net.zalnemex.bulb.androidstandard.validation;

public class WidgetTypeException extends Exception {
	private static final long serialVersionUID = 8543060870464315771L;
}
