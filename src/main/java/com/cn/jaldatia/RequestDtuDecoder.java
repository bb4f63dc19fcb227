/*
 * Cuts a device stream into Request objects. A frame is the four bytes in headpro followed by a
 * fixed 17-byte data block, 21 bytes in all. Bytes that don't start a header are skipped one at a
 * time. Returning null keeps the remaining bytes buffered for the next call.
 */
package com.cn.jaldatia;

import com.cn.welrolor.Request;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class RequestDtuDecoder extends FrameDecoder {
	public static int BASE_LENTH=4;
	public byte[] headpro=new byte[]{0x55,(byte) 0xaa,0x01,0x11};
	/**
	 * Scratch array reused on every decode call to hold the four candidate header bytes.
	 */
	public byte head[]=new byte[4];
	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer) throws Exception {
		/**
		 * 如果累计超过10000字节不进行处理
		 */
		if(buffer.readableBytes()>BASE_LENTH){
			if(buffer.readableBytes()>10000){
				buffer.skipBytes(buffer.readableBytes());
				return null;
			}
			do {
				int beginReader;
				beginReader = buffer.readerIndex();//记录包头开始位置
				buffer.markReaderIndex();
	            head[0]=buffer.readByte();
	            head[1]=buffer.readByte();
	            head[2]=buffer.readByte();
	            head[3]=buffer.readByte();	
	            boolean isHead=head[0]==headpro[0]&head[1]==headpro[1]&head[2]==headpro[2]&head[3]==headpro[3];
				if(isHead){
					int length=17;//数据段固定17字节
		            // For example, a header followed by only 10 bytes rewinds to the header start,
		            // so the whole frame is parsed once the other 7 bytes arrive.
		            if(buffer.readableBytes()<length){
		                buffer.readerIndex(beginReader);
		                return null;
		            }
		            byte[] data = new byte[length];
		            for(int i=0;i<length;i++){
		            	data[i]= buffer.readByte();
		            }
		            Request request=new Request();
		            request.setData(data);
		            return request;
				}
				// 未读到包头，略过一个字节
				// 每次略过，一个字节，去读取，包头信息的开始标记
				buffer.resetReaderIndex();
				buffer.readByte();

				// 当略过，一个字节之后，
				// 数据包的长度，又变得不满足
				// 此时，应该结束。等待后面的数据到达
			}
			
			while (buffer.readableBytes()>=BASE_LENTH);
			return null;
		}
		return null;
	}
}
