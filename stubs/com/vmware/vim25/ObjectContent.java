/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here: only the members that this project calls, written from those calls.
 */
package com.vmware.vim25;

public class ObjectContent {

	private DynamicProperty[] propSet;

	public DynamicProperty[] getPropSet() {
		return propSet;
	}

	public void setPropSet(DynamicProperty[] propSet) {
		this.propSet = propSet;
	}
}
