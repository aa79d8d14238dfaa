/*
 * Drives the app under Robolectric from login through the transport tab into PrintPreviewActivity,
 * then checks the preview text and the bytes sent to a printer. Each test starts its own backend;
 * the `history` helper posts the same query the app makes, so expected values come from the
 * backend's data rather than fixed numbers. The print tests save a printer config in both the
 * application object and shared preferences before opening the preview. They then capture what the
 * app writes through a loopback ServerSocket or the shadowed Bluetooth socket, and compare it with
 * INIT plus the encoded preview text. `content`, `printBytes` and `awaitPrinted` read the
 * `preview` field, so they only work after `openPreview`.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelin.coldchaincentermobile.application.ColdChainCenterMoblieAppliction;
import com.synelin.coldchaincentermobile.print.BluetoothWorkService;
import com.synelin.coldchaincentermobile.print.GprsWorkService;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.view.BluetoothConfigActivity;
import com.synelin.coldchaincentermobile.view.NetworkPrintConfigActivity;
import com.synelin.coldchaincentermobile.view.PrintPreviewActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.PrintConfigVo;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Print preview: the history as print text, the printer type pop-up, printing to a network / Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewTest {
	/**
	 * Command prefix that both printer tests expect to arrive before any text; `printBytes` copies
	 * all seven bytes in front of the encoded preview.
	 */
	private static final byte[] INIT = {0x1b, 0x40, 0x1c, 0x26, 0x1b, 0x39, 0x01};
	private BackendServer backend;
	private ColdChainCenterMoblieAppliction app;
	private ActivityController<PrintPreviewActivity> controller;
	private PrintPreviewActivity preview;
	/**
	 * Filled by `startServices` with one controller per started-service intent, so that `tearDown`
	 * can destroy each service the preview asked for.
	 */
	private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
	/**
	 * Yesterday's window as "yyyy-MM-dd HH:mm" strings; they are fed to the date pickers and also
	 * used as the `history` query range, so the preview and the expected rows cover the same
	 * readings.
	 */
	private String start, end;

	@Before
	public void setUp() throws Exception {
		backend = AppHost.startBackend();
		app = (ColdChainCenterMoblieAppliction) RuntimeEnvironment.getApplication();
		// yesterday 08:00 to 10:00
		Calendar day = Calendar.getInstance();
		// `Calendar.add` rolls the month and year, so a run on the first of a month still yields
		// the last day of the month before.
		day.add(Calendar.DATE, -1);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		start = date + " 08:00";
		end = date + " 10:00";
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// `controller` stays null when a test fails before `openPreview`; the activity is
			// taken down in lifecycle order before the backend stops.
			controller.pause().stop().destroy();
		}
		for (ServiceController<? extends Service> service : services) {
			service.destroy();
		}
		backend.stop();
	}

	/** Through the transport tab: the sensor of type / row from start to end, "打印"; the host starts the preview and the services it asks for. */
	private void openPreview(int type, int row) throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		AppHost.showTab(home, 3);
		home.findViewById(R.id.yidong_equipment_ll).performClick();
		// Picks the `type`-th entry of the equipment pop-up; 0 and 1 pick different sensor lists
		// in the tests below.
		AppHost.pickInPopup(R.id.login_list_networkserver, type);
		home.findViewById(R.id.yidong_start_ll).performClick();
		// The date picker is never driven; the test answers the pending for-result intent with
		// result code 1 and a "selectDate" extra, as the picker would.
		shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, 1, new Intent().putExtra("selectDate", start));
		home.findViewById(R.id.yidong_end_ll).performClick();
		shadowOf(home).receiveResult(shadowOf(home).peekNextStartedActivityForResult().intent, 1, new Intent().putExtra("selectDate", end));
		ListView sensors = (ListView) home.findViewById(R.id.yidong_lv_equipment);
		// `populateItems` creates the row views, without which `getChildAt(row)` returns null;
		// `row` must be below the number of sensors listed.
		shadowOf(sensors).populateItems();
		sensors.performItemClick(sensors.getChildAt(row), row, row);
		home.findViewById(R.id.title_btn_right).performClick();
		// the last activity asked for
		Intent intent = shadowOf(home).getNextStartedActivity();
		// `setup()` runs create, start and resume on the intent the home screen produced, so the
		// preview gets exactly the extras the app built.
		controller = Robolectric.buildActivity(PrintPreviewActivity.class, intent).setup();
		preview = controller.get();
		// Lets the preview finish loading before `startServices` drains the queue of services it
		// asked for.
		AppHost.settle();
		startServices();
	}

	private void startServices() {
		// Drains the application's started-service queue until it returns null; an intent naming
		// GprsWorkService gets that service built and created, and any other intent gets
		// BluetoothWorkService.
		for (Intent asked; (asked = shadowOf(app).getNextStartedService()) != null;) {
			services.add(asked.getComponent().getClassName().equals(GprsWorkService.class.getName())
					? Robolectric.buildService(GprsWorkService.class).create()
					: Robolectric.buildService(BluetoothWorkService.class).create());
		}
	}

	private String content() {
		return ((TextView) preview.findViewById(R.id.printpreview_tv_content)).getText().toString();
	}

	/** The stand-in's readings of sensor sn from start to end. */
	private List<JSONObject> history(String sn) throws Exception {
		// Posts a form-encoded body to the same URL the app uses; the dates are URL-encoded
		// because they contain a space and a colon. The "data" array of the JSON reply becomes the
		// list of readings.
		String url = app.getDbServicesVo().getUrl() + "/GetSensorCarAndBoxHistory";
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(("sn=" + sn + "&startDate=" + URLEncoder.encode(start, "UTF-8") + "&endDate=" + URLEncoder.encode(end, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data").toJavaList(JSONObject.class);
		}
	}

	/** The bytes the printer should get: init command, then the preview text and three line ends. */
	private byte[] printBytes(String charset) throws Exception {
		// Guards that the preview is already filled for the "冷藏箱02" sensor, so a blank preview
		// fails here rather than in a byte comparison.
		assertTrue(content().startsWith("冷藏箱02\n"));
		// The network test encodes with UTF8 and the Bluetooth test with GBK, so the same text
		// gives different bytes; the total length is 7 plus the encoded text length.
		byte[] text = (content() + "\r\n\r\n\r\n").getBytes(charset);
		byte[] all = new byte[INIT.length + text.length];
		System.arraycopy(INIT, 0, all, 0, INIT.length);
		System.arraycopy(text, 0, all, INIT.length, text.length);
		return all;
	}

	/** Lets the printer thread's results reach the screen. */
	private void awaitPrinted() throws Exception {
		// Polls at most 500 times at 10 ms, about 5 s, idling the main looper each round so
		// results posted by the printer thread run; the print button re-enabled is the sign that
		// printing finished.
		for (int i = 0; i < 500 && !preview.findViewById(R.id.printpreview_btn_print).isEnabled(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("数据发送成功!", ShadowToast.getTextOfLatestToast());
		assertTrue(preview.findViewById(R.id.printpreview_btn_print).isEnabled());
	}

	@Test
	public void historyIsShownAsPrintText() throws Exception {
		// Type 0, row 1 is the sensor that `history("1401")` reads and whose title line is
		// "冷藏箱02".
		openPreview(0, 1);
		String dashes = "--------------------------------";
		StringBuilder expected = new StringBuilder("冷藏箱02\n运输工具:\n收货方:\n发货方:\n承运方:\n货单号:\n" + dashes + "\n时间          温度℃     湿度%RH\n" + dashes + "\n");
		List<JSONObject> readings = history("1401");
		assertEquals(13, readings.size());
		expected.append(start, 0, 4).append("\n");
		// With a start of 0 for max and 99 for min, the expected lines match only if the readings
		// lie between those bounds, which holds for this chilled sensor.
		double max = 0, min = 99;
		for (JSONObject r : readings) {
			double temp = r.getDoubleValue("current_Temp");
			max = Math.max(max, temp);
			min = Math.min(min, temp);
			// Characters 5 to 16 of "yyyy-MM-dd HH:mm:ss" are "MM-dd HH:mm"; values go through
			// Java's double-to-string, so a reading of 5 must appear as "5.0".
			expected.append(r.getString("current_Temp_Time"), 5, 16).append("     ").append(temp).append("       ").append(r.getDouble("current_Humi")).append("\n");
		}
		// The expected text stops after "时间:" because the print time that follows changes on each
		// run, which is why `startsWith` is used.
		expected.append(dashes).append("\n最大温度:").append(max).append("℃\n最小温度:").append(min).append("℃\n收货人:\n交货人:\n\r\n          【示例平台】\n     时间:");
		assertTrue(content(), content().startsWith(expected.toString()));
	}

	@Test
	public void maxAndMinOfFrozenReadings() throws Exception {
		// 浙A12345车厢 runs at about -18℃
		openPreview(1, 0);
		// The bounds start at -99 and 99, so negative readings can become the max.
		double max = -99, min = 99;
		for (JSONObject r : history("1101")) {
			max = Math.max(max, r.getDoubleValue("current_Temp"));
			min = Math.min(min, r.getDoubleValue("current_Temp"));
		}
		// Makes sure the data really is below zero, so the test covers negative numbers in the
		// summary lines.
		assertTrue(max < 0);
		assertTrue(content(), content().contains("\n最大温度:" + max + "℃\n最小温度:" + min + "℃\n"));
	}

	@Test
	public void printerTypePopupLeadsToTheConfigScreens() throws Exception {
		openPreview(0, 1);
		preview.findViewById(R.id.printpreview_btn_print).performClick();
		// Without a saved printer, the click only warns and leaves the button usable.
		assertTrue(ShadowToast.showedToast("打印机未配置"));
		assertTrue(preview.findViewById(R.id.printpreview_btn_print).isEnabled());

		preview.findViewById(R.id.pringpreview_print_ll).performClick();
		assertEquals(List.of("蓝牙打印机", "GPRS打印机"), popupTexts());
		AppHost.pickInPopup(R.id.login_list_networkserver, 0);
		// The Bluetooth choice opens its screen for a result, whereas the GPRS choice uses a plain
		// start and also starts GprsWorkService.
		assertEquals(BluetoothConfigActivity.class.getName(), shadowOf(preview).getNextStartedActivityForResult().intent.getComponent().getClassName());
		preview.findViewById(R.id.pringpreview_print_ll).performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		assertEquals(NetworkPrintConfigActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
		assertEquals(GprsWorkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// the config screen saved a network printer: back on the preview it is the default
		app.setPrintConfigVo(new PrintConfigVo("127.0.0.1", "9100", "860000000000001"));
		// pause and resume stand in for returning from the config screen; the "(默认)" mark appears
		// only once the resumed preview sees the saved network config.
		controller.pause().resume();
		preview.findViewById(R.id.pringpreview_print_ll).performClick();
		assertEquals(List.of("蓝牙打印机", "GPRS打印机(默认)"), popupTexts());
	}

	private List<String> popupTexts() {
		// Reads the most recently shown pop-up; `populateItems` is needed before its rows exist as
		// child views.
		ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.login_list_networkserver);
		shadowOf(list).populateItems();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.addAll(AppHost.visibleTexts(list.getChildAt(i)));
		}
		return texts;
	}

	@Test
	public void networkPrinterGetsThePrintText() throws Exception {
		// Port 0 takes any free loopback port, with a backlog of 1; the 10-second timeout makes
		// `accept` fail instead of hanging if the app never connects.
		try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			printer.setSoTimeout(10000);
			// as NetworkPrintConfigActivity saves it after a successful connect
			PrintConfigVo config = new PrintConfigVo("127.0.0.1", String.valueOf(printer.getLocalPort()), "860000000000001");
			app.setPrintConfigVo(config);
			SharedPreferenceUtil.saveData(app, "printConfig", JSON.toJSONString(config));
			openPreview(0, 1);
			// back on the preview from another screen: its results still come once
			controller.pause().resume();
			int toasts = ShadowToast.shownToastCount();
			preview.findViewById(R.id.printpreview_btn_print).performClick();
			byte[] expected = printBytes("UTF8");
			try (Socket link = printer.accept()) {
				link.setSoTimeout(10000);
				byte[] got = new byte[expected.length];
				// `readFully` blocks until exactly `expected.length` bytes arrive, or until the
				// read times out or the stream ends.
				new DataInputStream(link.getInputStream()).readFully(got);
				assertArrayEquals(expected, got);
				awaitPrinted();
				// Gives a late duplicate toast time to appear before the count is checked.
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				// "连接成功!" and "数据发送成功!"
				assertEquals(toasts + 2, ShadowToast.shownToastCount());
			}
		}
	}

	@Test
	public void bluetoothPrinterGetsThePrintText() throws Exception {
		// Connecting needs this permission on recent platform levels; the device must also be
		// bonded for the app to find it.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
		shadowOf(adapter).setBondedDevices(Set.of(device));
		// as BluetoothConfigActivity saves it after a successful connect
		PrintConfigVo config = new PrintConfigVo("小票打印机", "00:11:22:AA:BB:CC");
		app.setPrintConfigVo(config);
		SharedPreferenceUtil.saveData(app, "printConfig", JSON.toJSONString(config));
		openPreview(0, 1);
		// The test reads whatever the app writes to this device's RFCOMM socket for the given UUID
		// from the shadow's sink, taken before the click.
		InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
		preview.findViewById(R.id.printpreview_btn_print).performClick();
		byte[] expected = printBytes("GBK");
		// `readNBytes` blocks, so it runs off the test thread with a 10-second cap; a timeout ends
		// the test with a TimeoutException.
		byte[] got = CompletableFuture.supplyAsync(() -> {
			try {
				return sink.readNBytes(expected.length);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).get(10, TimeUnit.SECONDS);
		assertArrayEquals(expected, got);
		awaitPrinted();
	}
}
