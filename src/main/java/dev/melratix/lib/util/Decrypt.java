/*
 * Decrypts hex-encoded AES ciphertext with a key that is read once, when the class loads, from a
 * serialized Key resource on the classpath. The static initializer loads the key and creates one
 * shared Cipher. decrypt turns the plaintext bytes into a UTF-8 string, and decrypt_byte does the
 * work by re-initializing that shared Cipher on each call under the class lock. setKey swaps the
 * key that later calls will use.
 */
package dev.melratix.lib.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Decrypt is used to decrypt data with use of custom key
 */
public class Decrypt {
	/**
	 * Only the algorithm is named, so the provider's default mode and padding for AES apply.
	 */
	private static String		algorithm	= "AES";
	private static Key			key			= null;
	private static String		keyFile		= "/dev/melratix/lib/util/SecretKey.ser";
	private static Cipher		cipher		= null;

	/**
	 * Static Constructor.
	 */
	static {
		ObjectInputStream in = null;
		// Any failure here is printed and not rethrown, which leaves key or cipher null, so a
		// later decrypt_byte call fails.
		try {
			// SecretKey.ser contains the key
			in = new ObjectInputStream(Decrypt.class.getResourceAsStream(keyFile));
			key = (Key) in.readObject();
			cipher = Cipher.getInstance(algorithm);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.print(ex);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Main function that decrypts a sample cipher and prints the result
	 *
	 * @param args
	 *            not used
	 * @throws Exception
	 *             if decryption fails
	 */
	public static void main(String args[]) throws Exception {
		String plainText = Decrypt.decrypt("bec183e3efc669fdc572c2a249f54e5e0f28489f8254dd43bd517c4dafcaf01c");
		System.out.println("Decrypt:\"" + plainText + "\"");
	}

	/**
	 * Decrypt function with String input and output
	 *
	 * @param encryptionBytes
	 *            Input cipher in String format
	 * @return String output of data
	 * @throws InvalidKeyException
	 *             invalid key exception
	 * @throws BadPaddingException
	 *             badpadding exception
	 * @throws IllegalBlockSizeException
	 *             illegalblocksize exception
	 * @throws IOException
	 *             io exception
	 */
	public static String decrypt(String encryptionBytes) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
			IOException {
		// Empty input is returned as-is and never reaches the cipher.
		if ("".equals(encryptionBytes)) {
			return encryptionBytes;
		} else {
			return new String(decrypt_byte(encryptionBytes), "UTF-8");
		}
	}

	/**
	 * Decrypt function with String input and outputs of byte array
	 *
	 * @param encryptionBytes
	 *            String input
	 * @return byte array output
	 * @throws InvalidKeyException
	 *             invalid key exception
	 * @throws BadPaddingException
	 *             badpadding exception
	 * @throws IllegalBlockSizeException
	 *             illegal blocksize exception
	 * @throws IOException
	 *             io exception
	 */
	public static synchronized byte[] decrypt_byte(String encryptionBytes) throws InvalidKeyException, BadPaddingException,
			IllegalBlockSizeException, IOException {
		// The cipher is initialized on every call, so a key set through setKey applies to the next
		// call.
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] inputBytes = HexCoder.hexToByteArray(encryptionBytes);
		// doFinal throws IllegalBlockSizeException or BadPaddingException when the bytes do not
		// match the key or the block layout.
		return cipher.doFinal(inputBytes);
	}

	/**
	 * key getter function
	 *
	 * @return key object
	 */
	public static Key getKey() {
		return key;
	}

	/**
	 * key setter function
	 *
	 * @param key
	 *            key object
	 */
	public static void setKey(Key key) {
		Decrypt.key = key;
	}
}
