/*
 * A message with a single String field: write puts it out with writeString and read takes it back
 * with readString, so the two hooks must stay in the same order.
 */
package com.cn.brivonix.request;

import com.cn.serial.Serializer;

public class FightRequest extends Serializer {
	private String requestdata;
	public String getrequestdata() {
		return requestdata;
	}
	public void setrequestdata(String requestdata) {
		this.requestdata = requestdata;
	}

	

	@Override
	protected void read() {
		requestdata=readString();
	}

	@Override
	protected void write() {
		writeString(requestdata);
	}
}
