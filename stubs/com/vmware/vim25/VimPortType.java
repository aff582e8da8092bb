/*
 * Stand-in for the interface of the same name in VMware's vim25 client, which cannot be had
 * here: exactly the calls that this project makes, written from those calls.
 */
package com.vmware.vim25;

import java.rmi.RemoteException;

public interface VimPortType {

	ServiceContent retrieveServiceContent(ManagedObjectReference _this) throws RemoteException;

	void login(ManagedObjectReference _this, String userName, String password, String locale) throws RemoteException;

	void logout(ManagedObjectReference _this) throws RemoteException;

	void registerExtension(ManagedObjectReference _this, Extension extension) throws RemoteException;

	void updateExtension(ManagedObjectReference _this, Extension extension) throws RemoteException;

	void unregisterExtension(ManagedObjectReference _this, String extensionKey) throws RemoteException;

	Extension findExtension(ManagedObjectReference _this, String extensionKey) throws RemoteException;

	ObjectContent[] retrieveProperties(ManagedObjectReference _this, PropertyFilterSpec[] specSet) throws RemoteException;
}
