/*
 * Checks Decrypt by encrypting known data with a JCE AES cipher and comparing what decrypt and
 * decrypt_byte return. Decrypt's key is static state shared across tests, read with getKey and
 * replaced with setKey, so a test that changes it restores it in finally.
 */
package dev.melratix.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Tests of Decrypt with the shipped key resource and a custom key
 */
public class DecryptTest {

	/** Encrypts bytes under a key and returns them as lower-case hex */
	private static String encrypt(Key key, byte[] plain) throws Exception {
		// Plain "AES" leaves mode and padding to the provider default, which decrypt must match
		// for these round trips to pass.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return HexFormat.of().formatHex(cipher.doFinal(plain));
	}

	/** main prints the sample sentence */
	@Test
	public void mainPrintsSample() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, "UTF-8"));
		try {
			Decrypt.main(new String[0]);
		} finally {
			// Restored in finally so a failing main does not leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		// trim drops any trailing line separator, which differs by platform.
		assertEquals("Decrypt:\"Hello from Decrypt.\"", captured.toString("UTF-8").trim());
	}

	/** decrypt with the shipped key returns non-ASCII text whole, from lower and upper-case hex, and "" as "" */
	@Test
	public void decryptWithShippedKey() throws Exception {
		String text = "Grüße, 東京 – ok";
		String hex = encrypt(Decrypt.getKey(), text.getBytes(StandardCharsets.UTF_8));
		assertEquals(text, Decrypt.decrypt(hex));
		assertEquals(text, Decrypt.decrypt(hex.toUpperCase()));
		assertEquals("", Decrypt.decrypt(""));
	}

	/** decrypt throws IllegalBlockSizeException on input that is not a whole number of AES blocks */
	@Test(expected = IllegalBlockSizeException.class)
	public void decryptRejectsPartialBlock() throws Exception {
		// Four bytes is shorter than one 16-byte AES block, so decryption rejects it.
		Decrypt.decrypt("00112233");
	}

	/** decrypt_byte returns the exact bytes that were encrypted */
	@Test
	public void decryptByteReturnsBytes() throws Exception {
		// 0xff and 0x80 are not valid UTF-8 on their own, so only the byte path can return them
		// unchanged.
		byte[] plain = { 0, 1, (byte) 0xff, 42, (byte) 0x80 };
		assertArrayEquals(plain, Decrypt.decrypt_byte(encrypt(Decrypt.getKey(), plain)));
	}

	/** decrypt uses a custom key set with setKey; the shipped key is restored afterwards */
	@Test
	public void setKeyDecryptsUnderCustomKey() throws Exception {
		Key shipped = Decrypt.getKey();
		Key custom = new SecretKeySpec(HexFormat.of().parseHex("009e604a6e419cd6a010ed980eea3d8a"), "AES");
		try {
			Decrypt.setKey(custom);
			assertEquals("custom key", Decrypt.decrypt(encrypt(custom, "custom key".getBytes(StandardCharsets.UTF_8))));
		} finally {
			Decrypt.setKey(shipped);
		}
	}
}
