/*
 * Netty handler that keeps Interface's parallel vectors in step with client connections. A connect
 * appends a zeroed slot for the remote IP and a close removes one. Each decoded Request is parsed
 * on a cached thread pool into the slot of its sender's IP. Every vector access holds
 * Interface.ip's lock, so readers such as the print thread see whole rows.
 */
package com.cn.jalriro;

import Modbus.Interface;

import com.cn.welrolor.Request;
import com.jkl.shun.tools.ModbusUtil;
import com.jkl.shun.tools.tools;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class touchuanHander extends SimpleChannelHandler {

	/**
	 * Scratch array reused for each field conversion; datacale2 only touches it while holding
	 * Interface.ip's lock.
	 */
	byte[] bytes = new byte[4];

	public static ExecutorService executorService = Executors
			.newCachedThreadPool();
	public static ExecutorService executorServiceconnect = Executors.newCachedThreadPool();

	long channnelclosednum = 0;
	int[] readshort0 = new int[48];
	int times = 0;

	String devicevalue = "";

	public static boolean iswrite = false;
	int numcomm = 0;
	/**
	 * messageReceived 指令处理入口 由io线程池 调用子线程池，完成整个指令处理过程 客户端通讯处理
	 */
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e)
			throws Exception {
		Request message = (Request) e.getMessage();
		// Parsing is handed to executorService so the I/O thread returns at once; the cached pool
		// does not fix the order in which tasks for one channel run.
		Runnable task = handermessage(ctx, message);
		executorService.execute(task);

	}

	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)
			throws Exception {

		channnelclosednum = ctx.getChannel().getId();
		super.exceptionCaught(ctx, e);
	}

	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		
		synchronized (Interface.ip) {
			InetSocketAddress insocket = (InetSocketAddress) ctx.getChannel()
					.getRemoteAddress();
			// One entry goes into every vector, zero or empty by default, so index i stays aligned
			// across all of them.
			Interface.ip.add(insocket.getAddress().getHostAddress());
			Interface.returndata.add("");
			Interface.returnid.add(0);
			Interface.returnheart.add(0);
			Interface.returnLabel.add(0);
			Interface.returnOrderNumber.add(0);
			Interface.returnBaseStation.add(0);
			Interface.returnDistance.add(0);
			Interface.returnElectricity.add(0);
			Interface.returnkey.add(0);	
		}
	}

	public void channelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws Exception {
		System.out.println("channelDisconnected");
		super.channelDisconnected(ctx, e);
	}

	// 通道关闭
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		super.channelClosed(ctx, e);
		System.out.println("channelClosed");
		channnelclosednum = ctx.getChannel().getId();
		// The closed connection's slot goes: the first entry with its remote IP, removed at the same
		// index from every vector.
		InetSocketAddress insocket = (InetSocketAddress) ctx.getChannel()
				.getRemoteAddress();
		synchronized (Interface.ip) {
			for (int i = 0; i < Interface.ip.size(); i++) {
				if (insocket.getAddress().getHostAddress()
						.equals(Interface.ip.get(i))) {
					Interface.ip.remove(i);
					Interface.returndata.remove(i);
					Interface.returnid.remove(i);
					Interface.returnheart.remove(i);
					Interface.returnLabel.remove(i);
					Interface.returnOrderNumber.remove(i);
					Interface.returnBaseStation.remove(i);
					Interface.returnDistance.remove(i);
					Interface.returnElectricity.remove(i);
					Interface.returnkey.remove(i);	
					break;
				}
			}
		}
	}

	/**
	 * 子线程指令处理逻辑
	 */
	private Runnable handermessage(final ChannelHandlerContext ctx,
			final Request message) {
		return new Runnable() {
			public void run() {
				try {
					datacale2(ctx, message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Shared counter that goes up by one per message until it reaches 4000; the message after that
	 * sets it to 0. Starting from 0 it runs 1, 2, up to 4000, then 0 again.
	 */
	int heart = 0;

	public void datacale2(ChannelHandlerContext ctx, Request message)
			throws InterruptedException {
		synchronized (Interface.ip) {
			for (int i = 0; i < Interface.ip.size(); i++) {

				InetSocketAddress insocket = (InetSocketAddress) ctx.getChannel()
						.getRemoteAddress();
				// The loop does not stop at a match, so every slot with the sender's IP gets the
				// same parsed values.
				if (Interface.ip.get(i).equals(
						insocket.getAddress().getHostAddress())) {
					Interface.returndata.set(i, tools.BytesHexString(message.getData()));
					// Byte 4 is cast as a signed value, so 0x80 and above come out negative; the
					// same byte also fills returnOrderNumber.
					Interface.returnid.set(i, (int) message.getData()[4]);				
					if (heart < 4000) {
						heart++;
					} else {
						heart = 0;
					}			
					Interface.returnheart.set(i, heart);
					// Bytes 5 and 6 are swapped into the last two positions after two zero bytes:
					// data[5]=0x34 and data[6]=0x12 give the array 00 00 12 34.
					bytes[0] = 0;
					bytes[1] = 0;
					bytes[2] = message.getData()[6];
					bytes[3] = message.getData()[5];
					Interface.returnLabel.set(i,ModbusUtil.registersToInt(bytes));

					Interface.returnOrderNumber.set(i, (int) message.getData()[4]);
					bytes[0] = 0;
					bytes[1] = 0;
					bytes[2] = message.getData()[8];
					bytes[3] = message.getData()[7];
					Interface.returnBaseStation.set(i,ModbusUtil.registersToInt(bytes));

					// Distance uses all four bytes 9 to 12, reversed in the same way so byte 12
					// comes first.
					bytes[0] = message.getData()[12];
					bytes[1] = message.getData()[11];
					bytes[2] = message.getData()[10];
					bytes[3] = message.getData()[9];
					Interface.returnDistance.set(i,ModbusUtil.registersToInt(bytes));

					// Electricity and key are single signed bytes at 13 and 14. The data needs at
					// least 15 bytes; otherwise an index exception escapes run and ends the task.
					Interface.returnElectricity.set(i, (int) message.getData()[13]);				
					Interface.returnkey.set(i, (int) message.getData()[14]);
				}

			}
		}
	}
}
