/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here: only the members that this project calls, written from those calls.
 */
package com.vmware.vim25;

public class PropertySpec {

	private Boolean all;
	private String type;
	private String[] pathSet;

	public void setAll(Boolean all) {
		this.all = all;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getPathSet() {
		return pathSet;
	}

	public void setPathSet(String[] pathSet) {
		this.pathSet = pathSet;
	}
}
