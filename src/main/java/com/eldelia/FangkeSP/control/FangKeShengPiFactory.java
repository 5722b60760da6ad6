/*
 * Returns a new FangKeShengPi on each call, typed as IFangKeShengPi.
 */
package com.eldelia.FangkeSP.control;

public class FangKeShengPiFactory {

  public static IFangKeShengPi getDataList() {
    return new FangKeShengPi();
  }
}
