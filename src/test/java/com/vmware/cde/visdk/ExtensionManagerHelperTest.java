/*
 * Tests ExtensionManagerHelper against the in-memory server that the vim25 port reaches at the
 * helper's URL. Every test builds its helper with connect, which logs in with the username and
 * password read from the vcenter.properties resource. It then registers, updates, finds, lists or
 * unregisters extensions and checks what comes back. Refusals by the server are expected as
 * RemoteException, and null arguments are expected to fail with NullPointerException. The @Before
 * method must run first, because it picks the URL and loads the account that connect uses.
 */
package com.vmware.cde.visdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.vmware.vim25.Extension;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

public class ExtensionManagerHelperTest {

	/**
	 * Static because JUnit builds a new test instance for each test; the count rises across all
	 * tests in the JVM, so no two tests share a URL.
	 */
	private static int servers = 0;

	/**
	 * Filled by newServer, and holds the single account that VCenterServer also reads from the
	 * same resource.
	 */
	private final Properties account = new Properties();
	private URL url;

	//Each test gets a vCenter stand-in of its own, at a URL of its own
	@Before
	public void newServer() throws Exception {
		// VCenterServer.at keeps one server per URL string, so a fresh number means an empty
		// server. The pre-increment gives the first test .../sdk/1 and the second .../sdk/2.
		url = new URL("https://localhost/sdk/" + ++servers);
		try (InputStream in = getClass().getResourceAsStream("/vcenter.properties")) {
			account.load(in);
		}
	}

	//Connects with the stand-in's account, or with the password given
	private ExtensionManagerHelper connect(String password) {
		// A null password means the account's own; refusesTheExtensionCallsAfterAWrongPassword
		// passes "wrong" instead.
		return new ExtensionManagerHelper(url, account.getProperty("username"),
				password == null ? account.getProperty("password") : password);
	}

	private static Extension extension(String key, String version) {
		Extension extension = new Extension();
		extension.setKey(key);
		extension.setVersion(version);
		return extension;
	}

	@Test
	public void connectsHandsTheLoggedInPortOnAndDisconnects() throws Exception {
		ExtensionManagerHelper helper = connect(null);
		// Shares the helper's logged-in port and points at the ExtensionManager, so a register
		// that succeeds through it shows the session was handed on.
		ManagedObjectHelper other = new ManagedObjectHelper(helper.getVimService()) {
			protected void assignMOR() {
				setMOR(getServiceContent().getExtensionManager());
			}
		};
		other.getVimService().registerExtension(other.getMOR(), extension("a", "1"));
		// A second connection to the same URL reaches the same server, so it sees the extension
		// registered through the shared port.
		assertEquals("1", connect(null).findExtension("a").getVersion());

		helper.disconnect();
		assertNull(helper.getVimService());
		// The port was logged out by disconnect, so any further call through the shared port is
		// refused.
		assertThrows(RemoteException.class, () -> other.getVimService().findExtension(other.getMOR(), "a"));
	}

	@Test
	public void registersAndFindsAnExtension() throws Exception {
		ExtensionManagerHelper helper = connect(null);
		helper.registerExtension(extension("a", "1"));
		Extension found = helper.findExtension("a");
		assertEquals("1", found.getVersion());
		// The server stamps the heartbeat time on register; the extension sent here has none.
		assertNotNull(found.getLastHeartbeatTime());
		assertNull(helper.findExtension("b"));
	}

	@Test
	public void updatesAnExtension() throws Exception {
		ExtensionManagerHelper helper = connect(null);
		helper.registerExtension(extension("a", "1"));
		helper.updateExtension(extension("a", "2"));
		assertEquals("2", helper.findExtension("a").getVersion());
	}

	@Test
	public void unregistersAnExtension() throws Exception {
		ExtensionManagerHelper helper = connect(null);
		helper.registerExtension(extension("a", "1"));
		helper.unregisterExtension("a");
		assertNull(helper.findExtension("a"));
	}

	@Test
	public void listsAndPrintsAllExtensions() throws Exception {
		ExtensionManagerHelper helper = connect(null);
		helper.registerExtension(extension("a", "1"));
		helper.registerExtension(extension("b", "2"));
		// The order a, b holds because the server keeps extensions in a LinkedHashMap, which lists
		// them in the order they were registered.
		assertArrayEquals(new String[]{"a", "b"},
				Arrays.stream(helper.getAllExtensions()).map(Extension::getKey).toArray());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush writes each line to the buffer as it is printed, and the finally block
		// restores stdout even if printing throws.
		System.setOut(new PrintStream(out, true));
		try {
			helper.printAllExtensions();
		} finally {
			System.setOut(stdout);
		}
		String printed = out.toString();
		assertTrue(printed, printed.startsWith("There are totally 2 plugin(s) registered."));
		assertTrue(printed, printed.contains("Key: b\nVersion: 2\nRegistration Time: "));
	}

	@Test
	public void answersNoExtensionsWhenNoneIsRegistered() throws Exception {
		// The server leaves the property out when nothing is registered, yet the helper is
		// expected to answer with an empty array.
		assertEquals(0, connect(null).getAllExtensions().length);
	}

	@Test
	public void refusesANullKeyOrExtension() throws Exception {
		ExtensionManagerHelper helper = connect(null);
		assertThrows(NullPointerException.class, () -> helper.registerExtension(null));
		assertThrows(NullPointerException.class, () -> helper.updateExtension(null));
		assertThrows(NullPointerException.class, () -> helper.findExtension(null));
		assertThrows(NullPointerException.class, () -> helper.unregisterExtension(null));
	}

	@Test
	public void refusesANullUrlUsernameOrPassword() {
		assertThrows(NullPointerException.class, () -> new ExtensionManagerHelper(null, "user", "password"));
		assertThrows(NullPointerException.class, () -> new ExtensionManagerHelper(url, null, "password"));
		assertThrows(NullPointerException.class, () -> new ExtensionManagerHelper(url, "user", null));
	}

	@Test
	public void refusesTheExtensionCallsAfterAWrongPassword() throws Exception {
		// Connecting with the wrong password is expected not to throw; the refused login only
		// shows on the calls that follow.
		ExtensionManagerHelper helper = connect("wrong");
		assertThrows(RemoteException.class, () -> helper.registerExtension(extension("a", "1")));
		assertThrows(RemoteException.class, () -> helper.getAllExtensions());
	}

	@Test
	public void refusesToUpdateOrUnregisterAnUnknownKey() throws Exception {
		ExtensionManagerHelper helper = connect(null);
		// The server throws NotFound for any key it does not hold.
		assertThrows(RemoteException.class, () -> helper.updateExtension(extension("a", "1")));
		assertThrows(RemoteException.class, () -> helper.unregisterExtension("a"));
	}
}
