/*
 * Starts the real server on a free port and opens a socket. Connecting alone must add an ip entry.
 * It then sends junk, then a frame split across two writes, and checks the values stored in
 * Interface's slot 0. Closing the socket must remove the entry again.
 */
package com.cn.jalriro;

import static org.junit.Assert.assertEquals;

import Modbus.Interface;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;

public class touchuanserverTest {
	@Test
	public void keepsEachConnectionsLatestValuesUntilItCloses() throws Exception {
		// Binding port 0 picks a free port, which is then released for the server, whose
		// constructor binds Interface.port.
		ServerSocket free = new ServerSocket(0);
		Interface.port = free.getLocalPort();
		free.close();
		new touchuanserver();
		Socket socket = new Socket("127.0.0.1", Interface.port);
		waitFor(() -> Interface.ip.size() == 1);
		assertEquals("127.0.0.1", Interface.ip.get(0));

		// two junk bytes, then a frame split over two writes
		byte[] bytes = { 7, 7, 0x55, (byte) 0xaa, 1, 0x11, 0, 0, 0, 0, 5, 0x34, 0x12, 2, 0, 0x10, 0x27, 0, 0, 100, 1, 0, 0 };
		OutputStream out = socket.getOutputStream();
		out.write(bytes, 0, 10);
		out.flush();
		// The pause makes the two writes likely to arrive as separate reads, so the decoder has to
		// join them.
		Thread.sleep(200);
		out.write(bytes, 10, bytes.length - 10);
		out.flush();
		waitFor(() -> Interface.returnkey.get(0) == 1);
		// The stored hex is only the 17 body bytes, without the junk or the header.
		assertEquals("0000000005341202001027000064010000", Interface.returndata.get(0));
		// Two-byte fields are low byte first: 34 12 gives 0x1234 = 4660, and 10 27 gives 0x2710 =
		// 10000.
		assertEquals(Arrays.asList(5, 4660, 2, 10000, 100, 1),
				Arrays.asList(Interface.returnid.get(0), Interface.returnLabel.get(0), Interface.returnBaseStation.get(0),
						Interface.returnDistance.get(0), Interface.returnElectricity.get(0), Interface.returnkey.get(0)));

		socket.close();
		waitFor(() -> Interface.ip.isEmpty());
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s), then asserts the condition one last time.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertEquals(true, condition.call());
	}
}
