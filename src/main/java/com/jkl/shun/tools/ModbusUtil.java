/*
 * Turns register bytes into an int.
 */
package com.jkl.shun.tools;

public class ModbusUtil {
	/**
	 * Four bytes as a big-endian int, bytes[0] highest.
	 */
	public static int registersToInt(byte[] bytes) {
		// Masking with 0xff stops negative bytes from sign-extending, and only bytes[0] to
		// bytes[3] are read.
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}
}
