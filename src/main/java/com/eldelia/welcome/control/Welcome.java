/*
 * Implements IWelcome and adds no fields or methods.
 */
package com.eldelia.welcome.control;

public class Welcome implements IWelcome {
}
