/*
 * Carries the bytes of one frame that a decoder has produced.
 */
package com.cn.welrolor;

/**
 * 解码后的一帧数据
 */
public class Request {
	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
