/*
 * Sends a small JSON UDP datagram holding the device udid and a video id every 20 seconds until
 * stopped; HeartbeatManager runs it on its own thread. A failed host lookup or socket creation
 * ends the thread silently, and the socket is closed when the loop ends.
 */
package com.sysato.kankan.helper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import com.bravovio.AppConfig;

class HeartbeatSender implements Runnable {

	private int videoId;
	/**
	 * Volatile so the loop sees a stop() call made from another thread.
	 */
	private volatile boolean running = false;
	private InetAddress serverAddress;
	private DatagramSocket socket;

	public HeartbeatSender(int videoId) {
		this.videoId = videoId;
		this.running = true;
	}

	public void stop() {
		running = false;
	}

	@Override
	public void run() {

		try {
			serverAddress = InetAddress
					.getByName("heartbeat.service.example");
		} catch (UnknownHostException e) {
			return;
		}

		try {
			socket = new DatagramSocket();
		} catch (SocketException e) {
			return;
		}

		String message = String.format(
				"{\"udid\":\"%s\", \"video_id\":%d}", AppConfig.udid, videoId);
		int length = message.length();
		byte[] data = message.getBytes();
		DatagramPacket packet = new DatagramPacket(data, length,
				serverAddress, 9090);

		// The first packet goes out only after the first 20-second wait. stop() does not wake the
		// wait, so the thread can keep running for up to 20 seconds afterwards.
		while (running) {
			synchronized (this) {
				try {
					wait(20000);
				} catch (InterruptedException e) {
				}
			}

			if (!running) {
				break;
			}

			try {
				socket.send(packet);
			} catch (IOException e) {
				break;
			}
		}
		socket.close();

	}

}
