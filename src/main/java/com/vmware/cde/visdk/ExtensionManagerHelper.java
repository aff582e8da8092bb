package com.vmware.cde.visdk;

import com.vmware.vim25.ArrayOfExtension;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.Extension;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;

import java.net.URL;
import java.rmi.RemoteException;

/**
 * Works on the ExtensionManager from the service content. Its MOR is set while the superclass
 * constructor runs.
 */
public class ExtensionManagerHelper extends ManagedObjectHelper {

	public ExtensionManagerHelper(URL url, String username, String password)
	{
		super(url, username, password);
	}
	
	/**
	 * This routine sets the MOR (Managed Object Reference) fetching the Extension
	 * Manager reference available in the ServiceContent
	 */
	protected void assignMOR() 
	{
		// Runs inside the superclass constructor, before this class's own fields are initialised.
		// If the service content could not be fetched, getServiceContent() is null and this throws
		// NullPointerException.
		setMOR(getServiceContent().getExtensionManager());
	}

	/**
	 * This routine unregisters the extension with the extension key specified.
	 * @param keyStr - The key of the extension to be unregistered
	 * @throws RemoteException
	 */
	public void unregisterExtension(String keyStr) throws RemoteException
	{
		//Extension key should not be null
		if(keyStr == null)
			throw new NullPointerException();
		// The null check fails locally before any request is sent.
		vimService.unregisterExtension(getMOR(), keyStr);
	}

	/**
	 * This routine update the extension specified.
	 * @param extension - The extension to update
	 * @throws RemoteException
	 */
	public void updateExtension(Extension extension) throws RemoteException
	{
		//The extension specified should not be null
		if(extension == null)
			throw new NullPointerException();
		
		vimService.updateExtension(getMOR(),extension);
	}
	
	/**
	 * This routine registers the extension specified with the VC system
	 * @param extension - The extension to be registered with VC
	 * @throws RemoteException
	 */
	public void registerExtension(Extension extension) throws RemoteException
	{
		//The extension specified should not be null
		if(extension == null)
			throw new NullPointerException();
		
		vimService.registerExtension(getMOR(), extension);
	}
	
	/**
	 * This routine finds out an extension value with the specified key from the VC system
	 * @param keyStr - The key of the extension to find
	 * @return - The extension found
	 * @throws RemoteException
	 */
	public Extension findExtension(String keyStr) throws RemoteException
	{
		//Extension key should not be null
		if(keyStr == null)
			throw new NullPointerException();
				
		return vimService.findExtension(getMOR(), keyStr);
	}
	
	/**
	 * This routines prints out all the extensions registered with VC
	 * @throws RemoteException
	 */
	public void printAllExtensions() throws RemoteException  {
	
		// getAllExtensions returns an empty array, never null, so with nothing registered only the
		// count line prints.
		Extension[] exts = getAllExtensions();
		
		System.out.println("There are totally " + exts.length + " plugin(s) registered.");
		for(int i =0 ; i < exts.length ; ++ i)   {
			System.out.println("\n ---- Plugin # " + ( i+1 ) + " ---- ");
            System.out.println("Key: " + exts[i].getKey());
            System.out.println("Version: " + exts[i].getVersion());
            System.out.println("Registration Time: " + exts[i].getLastHeartbeatTime().getTime());
		}
	}
	
	/**
	 * This routine returns all the extensions registered with VC
	 * @return - [] An array of VC Extension
	 * @throws RemoteException
	 */
	public Extension[] getAllExtensions() throws RemoteException {
		PropertySpec pSpec = new PropertySpec();
		// Asks only for the extensionList property of this one ExtensionManager (all = false).
		pSpec.setAll(new Boolean(false));
		pSpec.setType("ExtensionManager");
		pSpec.setPathSet(new String[]{"extensionList"});
		
		ObjectSpec oSpec = new ObjectSpec();
		oSpec.setObj(getMOR());

		PropertyFilterSpec pfSpec = new PropertyFilterSpec();
		pfSpec.setObjectSet(new ObjectSpec[]{oSpec});
		pfSpec.setPropSet(new PropertySpec[]{pSpec});

		// One filter over one object, so only the first result and its first property are read.
		ObjectContent[] objs = vimService.retrieveProperties(serviceContent.getPropertyCollector(), new PropertyFilterSpec[]{pfSpec});
		// No result or no property gives an empty array instead of null.
		if(objs !=null && objs[0] !=null )     {
			DynamicProperty[] dProps = objs[0].getPropSet();
			if(dProps !=null &&  dProps[0] !=null) {
				return ((ArrayOfExtension) dProps[0].getVal()).getExtension();
			} else return new Extension[0];
		}
		return new Extension[0];
	
	}
}
