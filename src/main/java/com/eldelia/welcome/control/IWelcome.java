/*
 * Declares an interface with no members, implemented by Welcome.
 */
package com.eldelia.welcome.control;

public interface IWelcome {
}
