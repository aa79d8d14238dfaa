package com.synelin.coldchaincentermobile.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.Closeable;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.UUID;

/**
 * Printer I/O thread. Every connect, disconnect and write runs in order on this thread's looper,
 * and each result is sent to all handlers in the owning service's list as a Message whose what is
 * the result code and whose arg1 is 1 for success, 0 for failure.
 */
public class WorkThread extends HandlerThread {
	/** 网络连接结果 */
	public static final int WHAT_NET_CONNECT_RESULT = 100001;
	/** 蓝牙连接结果 */
	public static final int WHAT_BT_CONNECT_RESULT = 100005;
	/** 发送数据指令 */
	public static final int CMD_POS_WRITE = 100100;
	/** 发送数据结果 */
	public static final int WHAT_POS_WRITE_RESULT = 100101;

	/**
	 * The standard Serial Port Profile service UUID.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Connect timeout in milliseconds (10 s) for the TCP socket.
	 */
	private static final int NET_CONNECT_TIMEOUT = 10000;

	private List<Handler> targetsHandler;
	private Handler workHandler;
	/** The open Bluetooth or TCP socket, null while not connected. */
	private volatile Closeable connection;
	/**
	 * Volatile because these fields are written on the work thread and read from callers' threads.
	 */
	private volatile OutputStream outputStream;
	private volatile boolean connecting;

	public WorkThread(List<Handler> targetsHandler) {
		super("PrintWorkThread");
		this.targetsHandler = targetsHandler;
	}

	/**
	 * True from a successful connect until a disconnect, a new connect, or a failed write.
	 */
	public boolean isConnected() {
		return connection != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void connectBt(final String address) {
		connect(WHAT_BT_CONNECT_RESULT, new Connector() {

			@Override
			public Closeable open() throws Exception {
				// Any exception here, such as no adapter on the device or a malformed address, is
				// caught in connect and reported as 0.
				BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
						.createRfcommSocketToServiceRecord(SPP_UUID);
				socket.connect();
				outputStream = socket.getOutputStream();
				return socket;
			}
		});
	}

	public void disconnectBt() {
		disconnect();
	}

	public void connectNet(final String ip, final int port) {
		connect(WHAT_NET_CONNECT_RESULT, new Connector() {

			@Override
			public Closeable open() throws Exception {
				Socket socket = new Socket();
				// A failure or timeout throws, and connect reports it as 0.
				socket.connect(new InetSocketAddress(ip, port), NET_CONNECT_TIMEOUT);
				outputStream = socket.getOutputStream();
				return socket;
			}
		});
	}

	public void disconnectNet() {
		disconnect();
	}

	/** Opens a connection and sets outputStream, on the work thread. */
	private interface Connector {
		Closeable open() throws Exception;
	}

	/**
	 * Closes any open connection, then opens a new one and reports the result as resultWhat.
	 */
	private void connect(final int resultWhat, final Connector connector) {
		// Set on the caller's thread so isConnecting is true at once. It is cleared on the work
		// thread whether or not the attempt succeeds.
		connecting = true;
		post(new Runnable() {

			@Override
			public void run() {
				// The old link is closed first, so after a failed attempt the thread is left
				// disconnected.
				close();
				int result = 0;
				try {
					connection = connector.open();
					result = 1;
				} catch (Exception e) {
					result = 0;
				}
				connecting = false;
				sendResult(resultWhat, result);
			}
		});
	}

	private void disconnect() {
		post(new Runnable() {

			@Override
			public void run() {
				close();
			}
		});
	}

	/**
	 * CMD_POS_WRITE sends bytespara1 from offset intpara1 for intpara2 bytes.
	 */
	public void handleCmd(final int cmd, final Bundle data) {
		post(new Runnable() {

			@Override
			public void run() {
				switch (cmd) {
				case CMD_POS_WRITE:
					int result = 0;
					try {
						// With no connection, outputStream is null and the exception lands in the
						// catch. Any exception, including an offset or length outside the array,
						// reports 0.
						outputStream.write(data.getByteArray("bytespara1"), data.getInt("intpara1"), data.getInt("intpara2"));
						outputStream.flush();
						result = 1;
					} catch (Exception e) {
						// A broken link is dropped, so the next print connects again.
						close();
						result = 0;
					}
					sendResult(WHAT_POS_WRITE_RESULT, result);
					break;
				// Other commands are ignored and send no result.
				default:
					break;
				}
			}
		});
	}

	/**
	 * Synchronized because the first posts may come from several threads. start() must have run;
	 * getLooper waits for the started thread's looper.
	 */
	private synchronized void post(Runnable runnable) {
		if (workHandler == null) {
			workHandler = new Handler(getLooper());
		}
		workHandler.post(runnable);
	}

	private void close() {
		// The field is read once and cleared before closing, so the thread reads as disconnected
		// even if close throws. Close errors are ignored.
		Closeable closeable = connection;
		connection = null;
		outputStream = null;
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	private void sendResult(int what, int result) {
		for (Handler handler : targetsHandler) {
			// arg1 carries the result and arg2 is 0. Each handler gets its own Message, since a
			// Message can be sent only once.
			handler.sendMessage(handler.obtainMessage(what, result, 0));
		}
	}
}
