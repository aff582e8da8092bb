/*
 * Stand-in for vCenter Server, which is not rebuilt here: one in-memory server per URL that
 * answers the calls this project makes, with one account, set in stubs/vcenter.properties,
 * and the extensions registered with its ExtensionManager.
 */
package com.vmware.vim25;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

class VCenterServer {

	private static final Map<String, VCenterServer> servers = new HashMap<>();

	private final Properties account = new Properties();
	private final Map<String, Extension> extensions = new LinkedHashMap<>();

	private VCenterServer() {
		try (InputStream in = VCenterServer.class.getResourceAsStream("/vcenter.properties")) {
			account.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("vcenter.properties cannot be read", e);
		}
	}

	static synchronized VCenterServer at(URL url) {
		return servers.computeIfAbsent(url.toString(), u -> new VCenterServer());
	}

	ServiceContent serviceContent() {
		ServiceContent content = new ServiceContent();
		content.setExtensionManager(reference("ExtensionManager"));
		content.setPropertyCollector(reference("PropertyCollector"));
		content.setSessionManager(reference("SessionManager"));
		return content;
	}

	void login(String userName, String password) throws RemoteException {
		if (!account.getProperty("username").equals(userName) || !account.getProperty("password").equals(password))
			throw new RemoteException("InvalidLogin: Cannot complete login due to an incorrect user name or password.");
	}

	synchronized void register(Extension extension) {
		Extension registered = copy(extension);
		registered.setLastHeartbeatTime(Calendar.getInstance());
		extensions.put(registered.getKey(), registered);
	}

	synchronized void update(Extension extension) throws RemoteException {
		Extension registered = copy(extension);
		registered.setLastHeartbeatTime(registeredUnder(extension.getKey()).getLastHeartbeatTime());
		extensions.put(registered.getKey(), registered);
	}

	synchronized void unregister(String key) throws RemoteException {
		registeredUnder(key);
		extensions.remove(key);
	}

	synchronized Extension find(String key) {
		return extensions.containsKey(key) ? copy(extensions.get(key)) : null;
	}

	synchronized Extension[] list() {
		return extensions.values().stream().map(VCenterServer::copy).toArray(Extension[]::new);
	}

	private Extension registeredUnder(String key) throws RemoteException {
		if (!extensions.containsKey(key))
			throw new RemoteException("NotFound: no extension is registered under the key " + key);
		return extensions.get(key);
	}

	/**
	 * This routine copies an extension, as it would cross the wire: what the caller holds
	 * and what the server keeps are never the same object.
	 */
	private static Extension copy(Extension extension) {
		Extension copy = new Extension();
		copy.setKey(extension.getKey());
		copy.setVersion(extension.getVersion());
		if (extension.getLastHeartbeatTime() != null)
			copy.setLastHeartbeatTime((Calendar) extension.getLastHeartbeatTime().clone());
		return copy;
	}

	private static ManagedObjectReference reference(String type) {
		ManagedObjectReference mor = new ManagedObjectReference();
		mor.setType(type);
		mor.set_value(type);
		return mor;
	}
}
