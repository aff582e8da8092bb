package com.vmware.cde.vcplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EncryptionTest {

	private final Encryption encryption = new Encryption();

	@Test
	public void encryptsWithBlowfishIntoHex() {
		//Blowfish test vector: the zero key on the zero block, which is what "" pads to
		assertEquals("4EF997456198DD78", encryption.encrypt(""));
	}

	@Test
	public void decryptsBackAndExtractsTheTextFromItsPadding() {
		String hex = encryption.encrypt("a longer secret");
		// The 15 characters pad to 16 bytes, which is two 8-byte blocks, so 32 hex digits.
		assertEquals(32, hex.length());
		assertEquals("a longer secret", Encryption.extractString(encryption.decrypt(hex)));
	}

	@Test
	public void decryptsNothingWhoseLengthIsNoMultipleOfEight() {
		// Fifteen hex digits make no whole block, so decrypt answers null instead of throwing.
		assertNull(encryption.decrypt("4EF997456198DD7"));
	}
}
