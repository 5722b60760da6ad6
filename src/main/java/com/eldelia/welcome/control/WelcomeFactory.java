/*
 * Declares a class with no fields or methods of its own.
 */
package com.eldelia.welcome.control;

public class WelcomeFactory {
}
