/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here: only the members that this project calls, written from those calls.
 */
package com.vmware.vim25;

public class PropertyFilterSpec {

	private ObjectSpec[] objectSet;
	private PropertySpec[] propSet;

	public ObjectSpec[] getObjectSet() {
		return objectSet;
	}

	public void setObjectSet(ObjectSpec[] objectSet) {
		this.objectSet = objectSet;
	}

	public PropertySpec[] getPropSet() {
		return propSet;
	}

	public void setPropSet(PropertySpec[] propSet) {
		this.propSet = propSet;
	}
}
