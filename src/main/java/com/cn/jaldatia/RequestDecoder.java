/*
 * Splits a Netty byte stream into Request objects. Each frame is the int ConstantValue.FLAG, then
 * an int body length, then that many body bytes, which become the Request's data. Bytes before a
 * header are skipped one at a time. Returning null tells FrameDecoder to keep the buffered bytes
 * and call again when more data arrives.
 */
package com.cn.jaldatia;

import com.cn.sellebex.ConstantValue;
import com.cn.welrolor.Request;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class RequestDecoder extends FrameDecoder {
	public static int BASE_LENTH=12;
	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer) throws Exception {
		/**
		 * 如果累计超过2K不进行处理
		 */
		if(buffer.readableBytes()>=BASE_LENTH){
			// If more than 2048 bytes pile up, all of them are thrown away instead of searched,
			// and framing starts again with the next bytes that arrive.
			if(buffer.readableBytes()>2048){
				buffer.skipBytes(buffer.readableBytes());
				return null;
			}
			do {
				int beginReader;
				while (true) {
					beginReader = buffer.readerIndex();//记录包头开始位置
					buffer.markReaderIndex();
					if (buffer.readInt() == ConstantValue.FLAG) {
						break;
					}
					// 未读到包头，略过一个字节
					// 每次略过，一个字节，去读取，包头信息的开始标记
					buffer.resetReaderIndex();
					buffer.readByte();

					// 当略过，一个字节之后，
					// 数据包的长度，又变得不满足
					// 此时，应该结束。等待后面的数据到达
					if (buffer.readableBytes() < BASE_LENTH) {
						return null;
					}

				}
				
				
				int length = buffer.readInt();//包的长度
				if(length<0){
					// 长度无效，从包头的下一个字节重新查找包头
					buffer.readerIndex(beginReader+1);
					continue;
				}
                // For example, with 12 readable bytes the header and length use 8, so a length of
                // 10 is 6 bytes short. Rewinding to beginReader makes the next call parse the
                // header again.
                if(buffer.readableBytes()<length){
                    buffer.readerIndex(beginReader);
                    return null;
                }
                byte[] data = new byte[length];
                buffer.readBytes(data);
                Request request=new Request();
                request.setData(data);
                return request;
			} 
			while (buffer.readableBytes()>=BASE_LENTH);		
		}
		return null;
	}
}
