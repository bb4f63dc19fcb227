/*
 * Feeds RequestDtuDecoder a stream in three pieces. The pieces hold a false start, then the header
 * 55 AA 01 11 split across them, then a 17-byte body split across them. No Request may appear
 * until the whole body has arrived.
 */
package com.cn.jaldatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.cn.welrolor.Request;

import java.util.Arrays;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.junit.Test;

public class RequestDtuDecoderTest {
	@Test
	public void skipsBytesBeforeTheHeaderAndWaitsForTheRest() {
		DecoderEmbedder<Request> decoder = new DecoderEmbedder<Request>(new RequestDtuDecoder());
		// This is the 17-byte body that follows the header, and the Request must carry exactly
		// these bytes, without the header.
		byte[] data = { 0, 0, 0, 0, 5, 0x34, 0x12, 2, 0, 0x10, 0x27, 0, 0, 100, 1, 0, 0 };
		// a false start, then a header split before its last two bytes
		decoder.offer(ChannelBuffers.wrappedBuffer(new byte[] { 0x55, (byte) 0xaa, 1, 0x55, (byte) 0xaa }));
		assertNull(decoder.poll());
		// The header is now complete, but only 10 of the 17 body bytes are present, so there is
		// still no Request.
		decoder.offer(ChannelBuffers.wrappedBuffer(new byte[] { 1, 0x11 }, Arrays.copyOf(data, 10)));
		assertNull(decoder.poll());
		// The last 7 bytes complete the body.
		decoder.offer(ChannelBuffers.wrappedBuffer(Arrays.copyOfRange(data, 10, 17)));
		assertArrayEquals(data, decoder.poll().getData());
	}
}
