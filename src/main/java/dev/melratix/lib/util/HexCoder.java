/*
 * Decodes undelimited hex text into bytes via HexFormat.
 */
package dev.melratix.lib.util;

import java.util.HexFormat;

/**
 * HexCoder turns hex-encoded strings into bytes
 */
public class HexCoder {

	/**
	 * Converts a hex string, two digits a byte in upper or lower case, into its bytes
	 *
	 * @param hex
	 *            hex string input
	 * @return byte array output
	 */
	public static byte[] hexToByteArray(String hex) {
		// Odd length or a non-hex digit throws IllegalArgumentException; empty input yields an
		// empty array.
		return HexFormat.of().parseHex(hex);
	}
}
