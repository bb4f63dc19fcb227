/*
 * Response that carries one String, written by write and restored by read in the same single-field
 * order.
 */
package com.cn.brivonix.response;

import com.cn.serial.Serializer;

public class FightResponse extends Serializer {
	private String data;

	public String getdata() {
		return data;
	}

	public void setdata(String data) {
		this.data = data;
	}

	@Override
	protected void read() {
		data = readString();
	}

	@Override
	protected void write() {
		writeString(data);
	}
}
