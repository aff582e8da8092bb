package com.vmware.cde.visdk;

import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimServiceLocator;

import java.net.URL;

import org.apache.axis.client.Stub;

/**
 * Base for helpers bound to one managed object. Both constructors end with assignMOR. Connection
 * errors are only printed and leave fields null.
 */
public abstract class ManagedObjectHelper {

	/**
	 * An instance of VimPortType used to access the VC 
	 */
	protected VimPortType vimService = null;
	
	/**
	 * Instance of a Managed Object Reference. This is basically the object ID
	 * It serves as a unique identifier of a specified entity.
	 */
	protected ManagedObjectReference mor = null;
	
	/**
	 * The service content retrieved from the VC
	 */
	protected ServiceContent serviceContent = null;
	
	/**
	 * Construct the ManagedObjectHelper with the given VimPortType instance.
	 * This constructor does not log in to VC.
	 * @param service - The VimPortType instance serves as a handler to begin a VI session
	 */
	public ManagedObjectHelper(VimPortType service) {
		// No login is done here; the given service must already carry a usable session.
		this.vimService = service;
		try	{
			serviceContent = createServiceContent();
		} catch (Exception e) {
			System.err.println("Exception: " + e.getMessage());
		} 
		// Runs even when the service content could not be fetched.
		assignMOR();
	}
/**
 * Constructs an instance of the managed object helper and authenticates
 * the user using the credentials supplied.
 * @param url - The URL of the Web Service. For VC or integrated VC 
 * this could be the URL to VC Server
 * @param username - The user name associated with the VC Server
 * @param password - The password for the user specified
 */
	public ManagedObjectHelper(URL url, String username, String password) {
		//None of the arguments may be null
		if( (url == null || username == null || password == null) )
			throw new NullPointerException("None of url, username, or password can be null. Check the properties file.");
		
		//Create a vim service locator which is used for the specified URL
		VimServiceLocator serviceLocator = new VimServiceLocator();
		
		//The session must be persisted. The same session is to be used for multiple
		//communiation with the VC
		serviceLocator.setMaintainSession(true);
		// The stub timeout is in milliseconds: 20 * 60 * 1000 = 1,200,000, which is twenty minutes
		// per call.
		try {
			// get VimService
			vimService = serviceLocator.getVimPort(url);
			((Stub) vimService).setTimeout(20 * 60 * 1000);
			// create serviceContent
			serviceContent = createServiceContent();
			// Login happens only when a session manager is exposed; otherwise the helper goes on
			// without logging in.
			if( serviceContent.getSessionManager() != null ) {
				// login
				vimService.login(
						serviceContent.getSessionManager(), 
						username, 
						password, 
						null);
			}
		} catch (Exception e) {
			System.err.println("Exception: " + e.getMessage());
		} 
		// Runs even after a failed connect or login, so assignMOR may see a null serviceContent.
		assignMOR();
	}

	/**
	 * Initializes the MOR appropriately. The underlying class must update the
	 * mor data member.
	 */
	protected abstract void assignMOR();

	/**
	 * Set a new MOR (Managed Object Reference). A MOR is basically an entity descriptor object. 
	 * It does not hold the details of the entity but instead holds information which would 
	 * uniquely identify the entity
	 * @param mor - The new MOR to update
	 */
	public void setMOR(ManagedObjectReference mor) {
		this.mor = mor;
	}

	public ManagedObjectReference getMOR() {
		return mor;
	}


	public ServiceContent getServiceContent() {
		return serviceContent;
	}
	
	private ServiceContent createServiceContent() throws Exception  {
		// This fixed reference is the entry point, so it can be built locally before any login.
		ManagedObjectReference serviceInstance = new ManagedObjectReference();
		serviceInstance.setType("ServiceInstance");
		serviceInstance.set_value("ServiceInstance");

		return vimService.retrieveServiceContent(serviceInstance);
	}

	public void disconnect()   {
		if(vimService != null) {
			try	{
				// With serviceContent already null, the resulting exception is caught and only a
				// message is printed.
				vimService.logout(serviceContent.getSessionManager());
			} catch (Exception e) {
				System.err.println("Failed to disconnect...");
			} 
			// Cleared even when logout fails, so a second disconnect does nothing.
			vimService = null;
			serviceContent = null;
		}
	}

	public VimPortType getVimService() {
		return vimService;
	}
}
