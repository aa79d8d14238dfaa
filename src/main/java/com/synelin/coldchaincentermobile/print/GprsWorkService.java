package com.synelin.coldchaincentermobile.print;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络(GPRS)打印服务: owns the printer work thread while it runs. Screens register their handlers here
 * to receive the thread's results.
 */
public class GprsWorkService extends Service {
	/**
	 * Static so screens can reach the thread without binding. This thread and handler list are
	 * separate from the Bluetooth service's.
	 */
	public static WorkThread workThread = null;
	/**
	 * Copy-on-write lets the work thread iterate in sendResult while screens add or remove
	 * handlers.
	 */
	private static List<Handler> targetsHandler = new CopyOnWriteArrayList<Handler>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (workThread == null) {
			workThread = new WorkThread(targetsHandler);
			workThread.start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queued disconnect still runs before the looper stops.
		workThread.disconnectNet();
		// The reference is cleared so the next onCreate starts a new thread, because a finished
		// HandlerThread cannot be started again.
		workThread.quitSafely();
		workThread = null;
	}

	public static void addHandler(Handler handler) {
		targetsHandler.add(handler);
	}

	public static void delHandler(Handler handler) {
		targetsHandler.remove(handler);
	}
}
