package de.britevio.bt_controll_lite;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Verbindung zum Bluetooth-Geraet ueber RFCOMM mit dem seriellen Profil: ein Thread wartet auf
 * eingehende Verbindungen, einer baut die ausgehende auf, einer liest die verbundene. Jede
 * Aenderung des Zustands, alles Gelesene und Geschriebene geht als Nachricht an den Handler.
 */
public class BluetoothChatService {
	private static final String TAG = "BluetoothChatService";
	private static final String NAME = "BluetoothChat";
	/**
	 * The standard Serial Port Profile UUID; listening and connecting both use it, so the device
	 * must offer this service record.
	 */
	private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	// Zustaende, so wie die Aufrufer sie vergleichen
	public static final int STATE_NONE = 0;
	public static final int STATE_LISTEN = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;

	private final BluetoothAdapter mAdapter;
	/**
	 * Volatile because setHandler runs on the UI thread while the reader and connect threads post
	 * through this field; each message goes to the handler current at that moment.
	 */
	private volatile Handler mHandler;
	private AcceptThread mAcceptThread;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	private int mState = STATE_NONE;

	public BluetoothChatService(Context context, Handler handler) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mHandler = handler;
	}

	/**
	 * Meldet den neuen Zustand an den Handler und haelt die Merker in MainActivity mit ihm
	 * gleich: verbindenstatus 1 beim Verbinden und verbunden, verbundenstatus 1 nur verbunden.
	 */
	private synchronized void setState(int state) {
		mState = state;
		// This relies on the numeric order of the states. CONNECTING (2) and CONNECTED (3) give
		// verbindenstatus 1, while LISTEN (1) and NONE (0) give 0.
		MainActivity.verbindenstatus = state >= STATE_CONNECTING ? 1 : 0;
		MainActivity.verbundenstatus = state == STATE_CONNECTED ? 1 : 0;
		mHandler.obtainMessage(MainActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	/** Eine neu aufgebaute MainActivity nimmt die Nachrichten ab hier selbst entgegen. */
	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public synchronized int getState() {
		return mState;
	}

	/** Trennt jede Verbindung und jeden Versuch und wartet auf eine eingehende Verbindung. */
	public synchronized void start() {
		// Only the connect and connected threads are torn down. A running accept thread is kept,
		// so a repeated start() does not open a second listener.
		trennen();
		if (mAcceptThread == null) {
			mAcceptThread = new AcceptThread();
			mAcceptThread.start();
		}
		setState(STATE_LISTEN);
	}

	/** Trennt jede Verbindung und jeden Versuch und verbindet sich mit dem Geraet. */
	public synchronized void connect(BluetoothDevice device) {
		// The accept thread keeps listening during the attempt; it is ended only in connected().
		trennen();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	/** Schreibt an das verbundene Geraet; ohne Verbindung geschieht nichts. */
	public void write(byte[] out) {
		ConnectedThread r;
		// Under the lock, CONNECTED implies mConnectedThread is set, because connected() sets both
		// while holding it. The write itself runs outside the lock, so a slow write does not block
		// state changes.
		synchronized (this) {
			if (mState != STATE_CONNECTED) return;
			r = mConnectedThread;
		}
		r.write(out);
	}

	private synchronized void trennen() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	/** Erst der Name des Geraets, dann der Zustand 3, dann erst wird gelesen. */
	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		trennen();
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		melden(MainActivity.MESSAGE_DEVICE_NAME, MainActivity.DEVICE_NAME, device.getName());
		setState(STATE_CONNECTED);
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();
	}

	/**
	 * Fehlschlag oder Verlust der Verbindung: Hinweis an den Handler und wieder warten. Ein Thread,
	 * der inzwischen abgeloest wurde, meldet nichts mehr.
	 */
	private synchronized void fehler(Thread thread, String text) {
		// cancel() closes the socket, which makes the cancelled thread's connect or read fail.
		// This check keeps that expected failure silent.
		if (thread != mConnectThread && thread != mConnectedThread) return;
		melden(MainActivity.MESSAGE_TOAST, MainActivity.TOAST, text);
		// Back to listening, so after any failure the state ends as STATE_LISTEN (1), not NONE.
		start();
	}

	/** Sendet dem Handler eine Nachricht mit einem Text unter dem Schluessel. */
	private void melden(int what, String schluessel, String text) {
		Message msg = mHandler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString(schluessel, text);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	private static void schliessen(Closeable socket) {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			Log.e(TAG, "close() failed", e);
		}
	}

	private class AcceptThread extends Thread {
		private BluetoothServerSocket mmServerSocket;

		public void run() {
			try {
				mmServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
				// This blocks until a peer connects or cancel() closes the server socket. The
				// close lands in the catch and is only logged. One connection is accepted, then
				// the thread ends.
				BluetoothSocket socket = mmServerSocket.accept();
				synchronized (BluetoothChatService.this) {
					// Only the listener that is still current may hand over. One replaced
					// meanwhile closes the socket it got.
					if (mAcceptThread == this) connected(socket, socket.getRemoteDevice());
					else schliessen(socket);
				}
			} catch (IOException e) {
				Log.e(TAG, "accept() failed", e);
			}
		}

		void cancel() {
			// schliessen ignores null, so a cancel before run() has created the server socket does
			// not throw.
			schliessen(mmServerSocket);
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mmDevice;
		/**
		 * Volatile because cancel() reads it from another thread than run().
		 */
		private volatile BluetoothSocket mmSocket;

		ConnectThread(BluetoothDevice device) {
			mmDevice = device;
		}

		public void run() {
			try {
				mmSocket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
				mmSocket.connect();
			} catch (IOException e) {
				// The half-opened socket is closed before the failure is reported.
				schliessen(mmSocket);
				fehler(this, "Verbindung zum Gerät nicht möglich");
				return;
			}
			synchronized (BluetoothChatService.this) {
				if (mConnectThread != this) return;
				// This is cleared before connected(), otherwise the trennen() there would cancel
				// this thread and close the socket just opened.
				mConnectThread = null;
				connected(mmSocket, mmDevice);
			}
		}

		void cancel() {
			schliessen(mmSocket);
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mmSocket;
		private InputStream mmInStream;
		private OutputStream mmOutStream;

		ConnectedThread(BluetoothSocket socket) {
			mmSocket = socket;
			try {
				mmInStream = socket.getInputStream();
				mmOutStream = socket.getOutputStream();
			} catch (IOException e) {
				Log.e(TAG, "streams not created", e);
			}
		}

		public void run() {
			// Each read delivers at most 1024 bytes; a longer burst arrives as several
			// MESSAGE_READ messages.
			byte[] buffer = new byte[1024];
			try {
				while (true) {
					int bytes = mmInStream.read(buffer);
					// End of stream (-1) is treated like a broken link, so the same toast and
					// return to listening follow.
					if (bytes < 0) throw new IOException("Ende des Datenstroms");
					// The copy keeps the next read from overwriting bytes the handler has not
					// handled yet. A read of 3 bytes posts arg1 = 3 and a 3-byte array.
					mHandler.obtainMessage(MainActivity.MESSAGE_READ, bytes, -1,
							Arrays.copyOf(buffer, bytes)).sendToTarget();
				}
			} catch (IOException e) {
				fehler(this, "Verbindung zum Gerät verloren");
			}
		}

		void write(byte[] buffer) {
			try {
				mmOutStream.write(buffer);
				// MESSAGE_WRITE carries the caller's own array, sent only after the write
				// returned.
				mHandler.obtainMessage(MainActivity.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
			} catch (IOException e) {
				// A failed write is only logged; the reader thread is what reports a lost link.
				Log.e(TAG, "Exception during write", e);
			}
		}

		void cancel() {
			schliessen(mmSocket);
		}
	}
}
