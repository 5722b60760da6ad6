// Small replacement of ksoap2-android's SoapEnvelope, written from KSoap2Task's calls: the SOAP version constants.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;
}
