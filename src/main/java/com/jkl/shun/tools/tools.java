/*
 * Formats byte arrays as upper-case hexadecimal text.
 */
package com.jkl.shun.tools;

public class tools {
	/**
	 * The bytes as hex, two digits a byte, e.g. 55AA0111.
	 */
	public static String BytesHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// The 0xff mask makes byte -1 print as FF instead of FFFFFFFF.
			sb.append(String.format("%02X", b[i] & 0xff));
		}
		return sb.toString();
	}
}
