import com.vmware.cde.vcplugin.Encryption;
import com.vmware.cde.visdk.ExtensionManagerHelper;
import com.vmware.vim25.Extension;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * An example of the library: it registers, finds, updates, lists and unregisters
 * extensions of the vCenter Server named in a properties file.
 */
public class ExtensionExample {

	/**
	 * This routine connects with the url, username and encrypted password of the
	 * properties file named by the first argument, and works the extensions through.
	 */
	public static void main(String[] args) throws Exception {
		Properties properties = new Properties();
		// Needs the path of the properties file as the first argument; with none, args[0] throws
		// ArrayIndexOutOfBoundsException.
		try (InputStream in = new FileInputStream(args[0])) {
			properties.load(in);
		}
		// The file holds the password as the hex that Encryption.encrypt gives. decrypt answers
		// null when that hex has no length that is a multiple of eight, and extractString takes
		// the text back out of its padding.
		String password = Encryption.extractString(new Encryption().decrypt(properties.getProperty("password")));
		ExtensionManagerHelper helper = new ExtensionManagerHelper(new URL(properties.getProperty("url")),
				properties.getProperty("username"), password);

		helper.registerExtension(extension("com.vmware.cde.sample.first", "1.0"));
		helper.registerExtension(extension("com.vmware.cde.sample.second", "1.0"));
		System.out.println("Registered com.vmware.cde.sample.first and com.vmware.cde.sample.second");

		// findExtension gives null for a key that is not registered; this key was registered
		// above.
		Extension found = helper.findExtension("com.vmware.cde.sample.first");
		System.out.println("Found " + found.getKey() + " at version " + found.getVersion());
		found.setVersion("1.1");
		// updateExtension throws RemoteException unless the key is already registered.
		helper.updateExtension(found);
		System.out.println("Updated " + found.getKey() + " to version " + found.getVersion());
		helper.printAllExtensions();

		helper.unregisterExtension("com.vmware.cde.sample.second");
		System.out.println("\nUnregistered com.vmware.cde.sample.second");
		helper.printAllExtensions();
		helper.disconnect();
	}

	private static Extension extension(String key, String version) {
		Extension extension = new Extension();
		extension.setKey(key);
		extension.setVersion(version);
		return extension;
	}
}
