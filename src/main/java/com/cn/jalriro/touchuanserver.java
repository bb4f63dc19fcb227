/*
 * Starts a Netty TCP server on Interface.port as soon as it is constructed. Each accepted
 * connection gets its own pipeline: a RequestDtuDecoder turns the byte stream into Request frames,
 * then passes them to a single handler object.
 */
package com.cn.jalriro;

import Modbus.Interface;

import com.cn.jaldatia.RequestDtuDecoder;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;

/**
 * DTU服务端：监听Interface.port，每个连接先经RequestDtuDecoder解帧，再交给共用的touchuanHander
 */
public class touchuanserver {
	public touchuanserver() {
		ServerBootstrap bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
				Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
		// Created once and placed in every pipeline, so all connections share this one object and
		// anything it holds.
		final touchuanHander hander = new touchuanHander();
		bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
			public ChannelPipeline getPipeline() throws Exception {
				// A new decoder is built for each connection because it keeps the bytes of a frame
				// that is not yet complete.
				return Channels.pipeline(new RequestDtuDecoder(), hander);
			}
		});
		// The port is read here, so Interface.port must be set before construction.
		bootstrap.bind(new InetSocketAddress(Interface.port));
	}
}
