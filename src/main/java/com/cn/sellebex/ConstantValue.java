/*
 * Holds the int that RequestDecoder matches as the start of each frame.
 */
package com.cn.sellebex;

public interface ConstantValue {
	/**
	 * 解码时用到
	 */
	public static final int FLAG=927804125;//包头开始
}
