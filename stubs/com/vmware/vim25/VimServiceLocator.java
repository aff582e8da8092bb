/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here. It is Axis's own Service, so its session setting is Axis's; the port it hands back
 * talks to the in-memory stand-in for vCenter Server at that URL.
 */
package com.vmware.vim25;

import java.net.URL;

import org.apache.axis.client.Service;

public class VimServiceLocator extends Service {

	public VimPortType getVimPort(URL portAddress) {
		return new VimBindingStub(portAddress, this);
	}
}
