/*
 * Puts one entry in each of Interface's static vectors so that slot 0 exists, then runs lizi on
 * another thread. While it runs, System.out is captured, and afterwards the test checks the line
 * lizi printed for slot 0.
 */
package Modbus;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class liziTest {
	@Test
	public void printsEverySlotsValues() throws Exception {
		List<Vector<Integer>> ints = Arrays.asList(Interface.returnid, Interface.returnheart, Interface.returnLabel,
				Interface.returnOrderNumber, Interface.returnBaseStation, Interface.returnDistance,
				Interface.returnElectricity, Interface.returnkey);
		// These are in the same order as the list above, so value i goes into vector i.
		int[] values = { 5, 3, 4660, 5, 2, 10000, 100, 1 };
		Interface.ip.add("10.0.0.9");
		Interface.returndata.add("0102");
		for (int i = 0; i < values.length; i++) {
			ints.get(i).add(values[i]);
		}
		PrintStream saved = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush is on, so text printed by the other thread reaches the captured bytes.
		System.setOut(new PrintStream(captured, true, "UTF-8"));
		Thread thread = new Thread(new lizi());
		// A daemon thread cannot keep the JVM alive if lizi keeps running after the test.
		thread.setDaemon(true);
		thread.start();
		// This assumes lizi prints within 1.2 s.
		Thread.sleep(1200);
		// The Interface fields are static and shared with other tests, so output is restored and
		// every vector is emptied.
		System.setOut(saved);
		Interface.ip.clear();
		Interface.returndata.clear();
		for (Vector<Integer> v : ints) {
			v.clear();
		}
		String printed = captured.toString("UTF-8");
		assertTrue(printed, printed.contains("第0组数据返回0102设备id5ip:10.0.0.9心跳：3标签:4660基站:2距离:10000电量:100按键：1"));
	}
}
