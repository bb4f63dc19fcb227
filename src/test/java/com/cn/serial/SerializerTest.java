/*
 * Writes a FightRequest's string and reads it back with FightResponse, so the two classes must use
 * the same field order.
 */
package com.cn.serial;

import static org.junit.Assert.assertEquals;

import com.cn.brivonix.request.FightRequest;
import com.cn.brivonix.response.FightResponse;

import org.junit.Test;

public class SerializerTest {
	@Test
	public void aFightRequestsBytesReadAsAFightResponseGiveTheSameString() {
		FightRequest request = new FightRequest();
		// The Chinese characters take several UTF-8 bytes each, which checks that the length
		// prefix counts bytes, not characters.
		request.setrequestdata("出战 fight 1");
		FightResponse response = new FightResponse();
		response.readFromBytes(request.getBytes());
		assertEquals("出战 fight 1", response.getdata());
	}
}
