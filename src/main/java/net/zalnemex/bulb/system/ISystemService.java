/*
 * Declares two String getters, getIMEI and getIMSI, for implementers to supply.
 */
package net.zalnemex.bulb.system;

public interface ISystemService {
	public String getIMEI();

	public String getIMSI();
}
