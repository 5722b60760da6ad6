/*
 * Hands out a new ChooseSchool on every call, typed as IChooseSchool.
 */
package com.eldelia.ChooseSchool.control;

public class ChooseSchoolFactory {
  public static IChooseSchool getDataOfchooseSchool() {
    return new ChooseSchool();
  }
}
