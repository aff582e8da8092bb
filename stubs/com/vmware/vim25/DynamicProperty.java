/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here: only the members that this project calls, written from those calls.
 */
package com.vmware.vim25;

public class DynamicProperty {

	private Object val;

	public Object getVal() {
		return val;
	}

	public void setVal(Object val) {
		this.val = val;
	}
}
