// Small replacement of ksoap2-android's SoapObject, written from KSoap2Task's calls: a method and its properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/**
	 * Returns nothing, while ksoap2's addProperty returns the SoapObject.
	 */
	public void addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
	}
}
