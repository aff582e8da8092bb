/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here: only the members that this project calls, written from those calls.
 */
package com.vmware.vim25;

import java.util.Calendar;

public class Extension {

	private String key;
	private String version;
	private Calendar lastHeartbeatTime;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Calendar getLastHeartbeatTime() {
		return lastHeartbeatTime;
	}

	public void setLastHeartbeatTime(Calendar lastHeartbeatTime) {
		this.lastHeartbeatTime = lastHeartbeatTime;
	}
}
