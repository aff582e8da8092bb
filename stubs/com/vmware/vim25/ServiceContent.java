/*
 * Stand-in for the class of the same name in VMware's vim25 client, which cannot be had
 * here: only the members that this project calls, written from those calls.
 */
package com.vmware.vim25;

public class ServiceContent {

	private ManagedObjectReference extensionManager;
	private ManagedObjectReference propertyCollector;
	private ManagedObjectReference sessionManager;

	public ManagedObjectReference getExtensionManager() {
		return extensionManager;
	}

	public void setExtensionManager(ManagedObjectReference extensionManager) {
		this.extensionManager = extensionManager;
	}

	public ManagedObjectReference getPropertyCollector() {
		return propertyCollector;
	}

	public void setPropertyCollector(ManagedObjectReference propertyCollector) {
		this.propertyCollector = propertyCollector;
	}

	public ManagedObjectReference getSessionManager() {
		return sessionManager;
	}

	public void setSessionManager(ManagedObjectReference sessionManager) {
		this.sessionManager = sessionManager;
	}
}
