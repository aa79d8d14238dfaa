/*
 * Tests NetworkPrintConfigActivity and BluetoothConfigActivity while both work services are
 * created for each test and destroyed after every opened screen. A successful connect is observed
 * as a "连接成功!" toast, the screen finishing, a JSON PrintConfigVo saved under "printConfig" in
 * shared preferences and the service's static `workThread` reporting connected. Network checks use
 * a loopback ServerSocket as the printer. Bluetooth checks use a shadowed adapter with bonded
 * devices and ACTION_FOUND broadcasts sent by the test.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelin.coldchaincentermobile.print.BluetoothWorkService;
import com.synelin.coldchaincentermobile.print.GprsWorkService;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.view.BluetoothConfigActivity;
import com.synelin.coldchaincentermobile.view.NetworkPrintConfigActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.BluetoothConfigVo;
import com.synelin.coldchaincentermobile.vo.PrintConfigVo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** Network (TCP) and Bluetooth printer settings: checks, connecting through the work services, saving. */
@RunWith(RobolectricTestRunner.class)
public class PrinterConfigTest {
	private ServiceController<GprsWorkService> gprs;
	private ServiceController<BluetoothWorkService> bluetooth;
	/**
	 * Every screen opened through `open` is kept here so that `tearDown` can destroy it before the
	 * services go.
	 */
	private List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		gprs = Robolectric.buildService(GprsWorkService.class).create();
		bluetooth = Robolectric.buildService(BluetoothWorkService.class).create();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> screen : screens) {
			screen.destroy();
		}
		gprs.destroy();
		bluetooth.destroy();
	}

	private <T extends Activity> T open(Class<T> cls) {
		// `setup()` runs the full start-up lifecycle, so the screen's lists and listeners are
		// ready when the test returns from `open`.
		ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
		screens.add(controller);
		return controller.get();
	}

	private static PrintConfigVo savedConfig() {
		// The default "" means nothing was saved and gives null; any other value is parsed back
		// into a PrintConfigVo.
		String json = (String) SharedPreferenceUtil.getData(AppHost.app(), "printConfig", "");
		return json.isEmpty() ? null : JSON.parseObject(json, PrintConfigVo.class);
	}

	/** Lets the work thread's result reach the screen. */
	private static void awaitResult(Activity activity, String toast) throws Exception {
		// Waits up to 10 s of wall time, settling every 10 ms; only the latest toast is compared,
		// so the expected text must be the last one shown. The final assert reports the wrong
		// toast if time runs out.
		long end = System.currentTimeMillis() + 10000;
		while (!toast.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			AppHost.settle();
		}
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void enter(Activity a, String ip, String port, String imei) {
		((EditText) a.findViewById(R.id.networkprint_et_ipaddress)).setText(ip);
		((EditText) a.findViewById(R.id.networkprint_et_port)).setText(port);
		((EditText) a.findViewById(R.id.networkprint_et_imei)).setText(imei);
		// Checks happen on this click, so each call to `enter` triggers one validation or connect
		// attempt.
		a.findViewById(R.id.networkprint_btn_print).performClick();
	}

	@Test
	public void networkPrinterConnectsAndIsSaved() throws Exception {
		NetworkPrintConfigActivity a = open(NetworkPrintConfigActivity.class);
		try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			printer.setSoTimeout(10000);
			String port = String.valueOf(printer.getLocalPort());
			enter(a, "127.0.0.1", port, "860000000000001");
			// The connect only succeeds once the loopback socket accepts it; the accepted socket
			// stays open while waiting for the result.
			try (Socket accepted = printer.accept()) {
				awaitResult(a, "连接成功!");
			}
			assertTrue(a.isFinishing());
			PrintConfigVo saved = savedConfig();
			// A network config is saved with print type 1, a Bluetooth one with 0.
			assertEquals(1, saved.getPrintType());
			assertEquals("127.0.0.1", saved.getIpAddress());
			assertEquals(port, saved.getPort());
			assertEquals("860000000000001", saved.getImei());
			assertEquals("127.0.0.1", AppHost.app().getPrintConfigVo().getIpAddress());
			assertTrue(GprsWorkService.workThread.isConnected());
		}
	}

	@Test
	public void networkPrinterRefusesBadValuesAndKeepsAFailedConnectUnsaved() throws Exception {
		NetworkPrintConfigActivity a = open(NetworkPrintConfigActivity.class);
		// The octet 256 is out of range; a port with a letter gets the empty-port message; a
		// single space counts as an empty IMEI.
		enter(a, "127.0.0.256", "9100", "86");
		assertEquals("服务器地址不合法!", ShadowToast.getTextOfLatestToast());
		enter(a, "127.0.0.1", "91a0", "86");
		assertEquals("端口不能为空!", ShadowToast.getTextOfLatestToast());
		enter(a, "127.0.0.1", "9100", " ");
		assertEquals("IMEI不能为空!", ShadowToast.getTextOfLatestToast());
		// None of the rejected inputs started a connect.
		assertFalse(GprsWorkService.workThread.isConnecting());

		int closedPort;
		// Takes a free port and closes it again, so the connect below is refused rather than
		// accepted.
		try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = free.getLocalPort();
		}
		enter(a, "127.0.0.1", String.valueOf(closedPort), "86");
		awaitResult(a, "连接失败!");
		// A failed connect leaves the screen open and saves nothing, neither in preferences nor in
		// the application object.
		assertFalse(a.isFinishing());
		assertNull(savedConfig());
		assertNull(AppHost.app().getPrintConfigVo());
	}

	private static BluetoothDevice bonded(String address, String name) {
		// Builds a shadow device with the given name and bonded state.
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		return device;
	}

	private static BluetoothAdapter adapterWithBonded() {
		Application application = RuntimeEnvironment.getApplication();
		// Grants both permissions, turns the adapter on and leaves exactly one bonded device,
		// "Printer A".
		shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
				Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(
				bonded("00:11:22:33:44:01", "Printer A"))));
		return adapter;
	}

	private static BluetoothConfigVo row(ListView list, int position) {
		// Reads the list's data items rather than its views, so no `populateItems` is needed.
		return (BluetoothConfigVo) list.getAdapter().getItem(position);
	}

	@Test
	public void bluetoothPrinterPickedFromBondedDevicesIsSaved() throws Exception {
		adapterWithBonded();
		BluetoothConfigActivity a = open(BluetoothConfigActivity.class);
		ListView list = (ListView) a.findViewById(R.id.bluetoothconfig_lv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Printer A", row(list, 0).getName());
		shadowOf(list).populateItems();
		// Rendering shows the name and the not-connected label for a device that has not been
		// connected yet.
		assertEquals(Arrays.asList("Printer A", "未连接"), AppHost.visibleTexts(list.getChildAt(0)));

		list.performItemClick(list.getChildAt(0), 0, 0);
		awaitResult(a, "连接成功!");
		assertTrue(a.isFinishing());
		// After the connect, the row's own item is marked connected.
		assertTrue(row(list, 0).isConnection());
		PrintConfigVo saved = savedConfig();
		assertEquals(0, saved.getPrintType());
		assertEquals("Printer A", saved.getName());
		assertEquals("00:11:22:33:44:01", saved.getBluAddress());
		assertTrue(BluetoothWorkService.workThread.isConnected());
	}

	@Test
	public void bluetoothListsSavedPrinterFirstScansNewDevicesAndSwitchesANetworkConfig() throws Exception {
		BluetoothAdapter adapter = adapterWithBonded();
		PrintConfigVo network = new PrintConfigVo("127.0.0.1", "9100", "86");
		AppHost.app().setPrintConfigVo(network);
		BluetoothConfigActivity a = open(BluetoothConfigActivity.class);
		ListView list = (ListView) a.findViewById(R.id.bluetoothconfig_lv);
		// The saved network config adds no row; only the bonded device is listed.
		assertEquals(1, list.getAdapter().getCount());

		a.findViewById(R.id.title_btn_right).performClick();
		assertTrue(adapter.isDiscovering());
		// The scan button stays disabled until the discovery-finished broadcast arrives.
		assertFalse(a.findViewById(R.id.title_btn_right).isEnabled());
		found(ShadowBluetoothDevice.newInstance("00:11:22:33:44:02"), "Printer B");
		found(ShadowBluetoothDevice.newInstance("00:11:22:33:44:03"), "Printer A");
		found(bonded("00:11:22:33:44:04", "Printer D"), null);
		// a device that gives no name is listed too
		found(ShadowBluetoothDevice.newInstance("00:11:22:33:44:05"), null);
		a.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		AppHost.settle();
		assertEquals("扫描结束", ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.title_btn_right).isEnabled());
		// Of the four devices found, only "00:11:22:33:44:02" and the nameless "00:11:22:33:44:05"
		// are added; ":03" repeats the listed name "Printer A" and ":04" is bonded.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Printer B", row(list, 1).getName());
		assertEquals("00:11:22:33:44:05", row(list, 2).getAddress());

		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Picking a device stops the running scan before the connect.
		assertFalse(adapter.isDiscovering());
		awaitResult(a, "连接成功!");
		PrintConfigVo saved = savedConfig();
		// The earlier network config is replaced by a Bluetooth one.
		assertEquals(0, saved.getPrintType());
		assertEquals("00:11:22:33:44:02", saved.getBluAddress());

		// The saved Bluetooth printer comes first, shown connected, and is not listed twice.
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(
				bonded("00:11:22:33:44:01", "Printer A"), bonded("00:11:22:33:44:02", "Printer B"))));
		BluetoothConfigActivity again = open(BluetoothConfigActivity.class);
		ListView list2 = (ListView) again.findViewById(R.id.bluetoothconfig_lv);
		// Two bonded devices give two rows, so the saved "Printer B" is not listed a second time.
		assertEquals(2, list2.getAdapter().getCount());
		assertEquals("Printer B", row(list2, 0).getName());
		assertTrue(row(list2, 0).isConnection());
		assertFalse(row(list2, 1).isConnection());
	}

	private void found(BluetoothDevice device, String name) throws Exception {
		// Without a name the shadow device reports none, which tests a nameless device.
		if (name != null) {
			shadowOf(device).setName(name);
		}
		Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
		intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
		// Sent through the application and settled, so the screen's receiver handles it before
		// `found` returns.
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		AppHost.settle();
	}
}
