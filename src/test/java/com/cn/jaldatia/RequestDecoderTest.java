/*
 * Feeds RequestDecoder through a DecoderEmbedder. Each frame is a 4-byte ConstantValue.FLAG, then
 * a 4-byte length, then that many payload bytes.
 */
package com.cn.jaldatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cn.sellebex.ConstantValue;
import com.cn.welrolor.Request;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.handler.codec.embedder.DecoderEmbedder;
import org.junit.Test;

public class RequestDecoderTest {
	/**
	 * JUnit makes a new test instance for each test, so every test starts with an empty decoder.
	 */
	private DecoderEmbedder<Request> decoder = new DecoderEmbedder<Request>(new RequestDecoder());

	private static ChannelBuffer frame(int length, String payload) {
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		buffer.writeInt(ConstantValue.FLAG);
		buffer.writeInt(length);
		// The platform charset is used here, but the payloads are ASCII, so each one is one byte
		// per character.
		buffer.writeBytes(payload.getBytes());
		return buffer;
	}

	private String payload() {
		return new String(decoder.poll().getData());
	}

	@Test
	public void aFrameGivesItsPayload() {
		decoder.offer(frame(4, "abcd"));
		assertEquals("abcd", payload());
	}

	@Test
	public void aNegativeLengthIsPassedOverAndTheNextFrameFound() {
		// A frame with length -1 and no payload comes first in the same buffer, and the decoder
		// must still return the valid frame after it.
		decoder.offer(ChannelBuffers.wrappedBuffer(frame(-1, ""), frame(4, "wxyz")));
		assertEquals("wxyz", payload());
	}

	@Test
	public void anIncompletePayloadWaits() {
		// Length 6 with only 4 bytes present yields nothing; after 2 more bytes arrive, all 6 come
		// out as one payload.
		decoder.offer(frame(6, "abcd"));
		assertNull(decoder.poll());
		decoder.offer(ChannelBuffers.wrappedBuffer("ef".getBytes()));
		assertEquals("abcdef", payload());
	}
}
