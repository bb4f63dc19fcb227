/*
 * Two integer outcome codes: zero means success and one means failure.
 */
package com.cn.welrolor;

public interface StateCode {
	/**
	 * 一切正常
	 */
	public static final int SUCCESS=0;
	/**
	 * 操作失败
	 */
	public static final int FAIL=1;
}
