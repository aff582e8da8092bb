/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here: only the members that this project calls, written from those calls.
 */
package com.vmware.vim25;

public class ManagedObjectReference {

	private String type;
	private String _value;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String get_value() {
		return _value;
	}

	public void set_value(String _value) {
		this._value = _value;
	}
}
