/*
 * Gives subclasses one buffer to round-trip their fields. getBytes runs write() into a fresh
 * growing buffer and copies out what was written. readFromBytes wraps the given bytes and runs
 * read(), which must read the fields in the same order write() wrote them.
 */
package com.cn.serial;

import java.nio.charset.StandardCharsets;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * A message's fields go through one buffer: write() puts them in, read() takes them out in the
 * same order. A string is a 2-byte length, then its UTF-8 bytes.
 */
public abstract class Serializer {
	/**
	 * Replaced on every getBytes or readFromBytes call, so the string helpers work only inside
	 * read() or write().
	 */
	private ChannelBuffer buffer;

	protected abstract void read();

	protected abstract void write();

	public byte[] getBytes() {
		buffer = ChannelBuffers.dynamicBuffer();
		write();
		byte[] bytes = new byte[buffer.readableBytes()];
		buffer.readBytes(bytes);
		return bytes;
	}

	public Serializer readFromBytes(byte[] bytes) {
		buffer = ChannelBuffers.wrappedBuffer(bytes);
		read();
		return this;
	}

	protected String readString() {
		// The length comes back as a signed short, so a string must encode to at most 32767 bytes
		// to read back.
		byte[] bytes = new byte[buffer.readShort()];
		buffer.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	protected void writeString(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		buffer.writeShort(bytes.length);
		buffer.writeBytes(bytes);
	}
}
