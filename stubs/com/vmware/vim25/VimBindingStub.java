/*
 * Stand-in for the Axis binding of VMware's vim25 client, which cannot be had here. It is an
 * Axis Stub, but its calls go to the in-memory stand-in for vCenter Server at its URL instead
 * of over SOAP. A port is one session: it is logged in after a login only when Axis keeps the
 * session, and every call but retrieveServiceContent and login is refused until then.
 */
package com.vmware.vim25;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;

import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class VimBindingStub extends Stub implements VimPortType {

	private final VCenterServer server;
	private boolean loggedIn = false;

	public VimBindingStub(URL endpointURL, Service service) {
		super.cachedEndpoint = endpointURL;
		super.service = service;
		server = VCenterServer.at(endpointURL);
	}

	public ServiceContent retrieveServiceContent(ManagedObjectReference _this) throws RemoteException {
		check(_this, "ServiceInstance");
		return server.serviceContent();
	}

	public void login(ManagedObjectReference _this, String userName, String password, String locale) throws RemoteException {
		check(_this, "SessionManager");
		server.login(userName, password);
		try {
			loggedIn = _createCall().getMaintainSession();
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public void logout(ManagedObjectReference _this) throws RemoteException {
		session(_this, "SessionManager");
		loggedIn = false;
	}

	public void registerExtension(ManagedObjectReference _this, Extension extension) throws RemoteException {
		session(_this, "ExtensionManager");
		server.register(extension);
	}

	public void updateExtension(ManagedObjectReference _this, Extension extension) throws RemoteException {
		session(_this, "ExtensionManager");
		server.update(extension);
	}

	public void unregisterExtension(ManagedObjectReference _this, String extensionKey) throws RemoteException {
		session(_this, "ExtensionManager");
		server.unregister(extensionKey);
	}

	public Extension findExtension(ManagedObjectReference _this, String extensionKey) throws RemoteException {
		session(_this, "ExtensionManager");
		return server.find(extensionKey);
	}

	/**
	 * This routine serves the one property that is asked for here, the ExtensionManager's
	 * extensionList. With no extension registered the property is left out, as vCenter
	 * leaves an unset property out.
	 */
	public ObjectContent[] retrieveProperties(ManagedObjectReference _this, PropertyFilterSpec[] specSet) throws RemoteException {
		session(_this, "PropertyCollector");
		for (PropertyFilterSpec spec : specSet) {
			for (ObjectSpec object : spec.getObjectSet())
				check(object.getObj(), "ExtensionManager");
			for (PropertySpec property : spec.getPropSet())
				if (!"ExtensionManager".equals(property.getType()) || !Arrays.equals(property.getPathSet(), new String[]{"extensionList"}))
					throw new RemoteException("InvalidProperty: only the ExtensionManager's extensionList is served");
		}
		ObjectContent content = new ObjectContent();
		Extension[] extensions = server.list();
		if (extensions.length > 0) {
			ArrayOfExtension array = new ArrayOfExtension();
			array.setExtension(extensions);
			DynamicProperty property = new DynamicProperty();
			property.setVal(array);
			content.setPropSet(new DynamicProperty[]{property});
		}
		return new ObjectContent[]{content};
	}

	private void check(ManagedObjectReference mor, String type) throws RemoteException {
		if (mor == null || !type.equals(mor.getType()))
			throw new RemoteException("ManagedObjectNotFound: expected the " + type);
	}

	private void session(ManagedObjectReference mor, String type) throws RemoteException {
		check(mor, type);
		if (!loggedIn)
			throw new RemoteException("NotAuthenticated: the session is not logged in");
	}
}
