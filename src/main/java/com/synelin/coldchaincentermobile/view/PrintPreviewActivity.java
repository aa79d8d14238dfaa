/*
 * Shows a printable report of one sensor's temperature and humidity history and sends it to a
 * Bluetooth or GPRS receipt printer. The sensor serial number and date range come from the
 * launching intent, and the server callback computes the temperature extremes and builds header,
 * rows and footer into a scrolling text view. Each resume registers a handler with the work
 * service that matches the configured printer type. The print button requests a connection if
 * needed and then hands command bytes plus the encoded text to that service's work thread. The
 * handler's messages report connection and write results, close the progress dialog and re-enable
 * the button.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lvrenyang.pos.IO;
import com.lvrenyang.utils.DataUtils;
import com.synelin.coldchaincentermobile.adapter.PrintConfigAdapter;
import com.synelin.coldchaincentermobile.print.BluetoothWorkService;
import com.synelin.coldchaincentermobile.print.GprsWorkService;
import com.synelin.coldchaincentermobile.print.WorkThread;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.vo.PrintConfigVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mImageViewTitleLeft;
	private TextView mTitileText;

	private Button mTitleBtnLeft;

	private LinearLayout mPrintll;
	private Button mBtnPrint;

	private TextView mtvContent;

	/**
	 * Read from the application both at setup and again in getPrintTypes, so a type chosen on a
	 * configuration screen is picked up on the next resume.
	 */
	private PrintConfigVo printConfigVo;

	/**
	 * The single handler currently registered with one of the two work services; it is replaced
	 * whenever a service is started and removed in onDestroy.
	 */
	private Handler mHandler = null;

	private PrintConfigAdapter printConfigAdapter;
	private PopupWindowUtil popupWindow;

	/**
	 * Defaults that stay in the footer when no readings arrive, since calcMaxAndMinTemp only
	 * overwrites them for a non-empty list.
	 */
	private double maxTemp = 0.0;
	private double minTemp = 99;

	private List<SensorDataVo> sensorDataVos;
	private String startDate;
	private String endDate;
	private String sn;
	private String sensorDesc;

	private String printHeader;
	private String printFooter;
	/**
	 * Chunks of report rows; generatePrintText fills it and then joins every chunk back into one
	 * string for display.
	 */
	private List<String> printContents = new ArrayList<String>();

	@Override
	protected void findViewById() {
		mImageViewTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
		mTitileText = (TextView) findViewById(R.id.title_tv_content);

		mPrintll = (LinearLayout) findViewById(R.id.pringpreview_print_ll);
		mBtnPrint = (Button) findViewById(R.id.printpreview_btn_print);

		mtvContent = (TextView) findViewById(R.id.printpreview_tv_content);
		mtvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

		mTitleBtnLeft = (Button) findViewById(R.id.title_btn_left);

		// loadSensorData sends these extras as request parameters, so they have to be set before
		// processLogic calls it.
		Intent intent = getIntent();
		startDate = intent.getStringExtra("startDate");
		endDate = intent.getStringExtra("endDate");
		sn = intent.getStringExtra("sn");
		sensorDesc = intent.getStringExtra("sensorDesc");
		printConfigVo = application.getPrintConfigVo();
	}

	@Override
	protected void processLogic() {
		mPrintll.setOnClickListener(this);
		mBtnPrint.setOnClickListener(this);

		mTitleBtnLeft.setOnClickListener(this); 

		printConfigAdapter = new PrintConfigAdapter(this, getPrintTypes());
		loadSensorData();
	}

	/**
	 * Index 0 is always Bluetooth and index 1 is always GPRS, matching the positions handled in
	 * PrintConfigItemClickListener; the configured type gets the extra marker. Any print type
	 * other than 0 or 1 yields null instead of a list.
	 */
	private List<String> getPrintTypes() {
		printConfigVo = application.getPrintConfigVo();
		List<String> result = new ArrayList<String>();
		if (printConfigVo == null) {
			result.add("蓝牙打印机");
			result.add("GPRS打印机");
		} else if (printConfigVo.getPrintType() == 0) {
			result.add("蓝牙打印机(默认)");
			result.add("GPRS打印机");
		} else if (printConfigVo.getPrintType() == 1) {
			result.add("蓝牙打印机");
			result.add("GPRS打印机(默认)");
		} else {
			result = null;
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler's runtime class shows which service it was added to, so only that service is
		// asked to remove it.
		if (mHandler instanceof GprsPrintHandler) {
			GprsWorkService.delHandler(mHandler);
		}
		if (mHandler instanceof BluetoothPrintHandler) {
			BluetoothWorkService.delHandler(mHandler);
		}
		mHandler = null;
	}

	/**
	 * 加载传感器历史数据
	 */
	private void loadSensorData() {

		// The endpoint is the configured service base URL joined with a function name from string
		// resources.
		String requestUrl = application.getDbServicesVo().getUrl() + "/" + getString(R.string.fun_GetSensorCarAndBoxHistory);
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("deptId", application.getTreeNodeVo().getId());
		outMap.put("sn", sn);
		outMap.put("startDate", startDate);
		outMap.put("endDate", endDate);
		
		RequestVo requestVo = new RequestVo(requestUrl, outMap, SensorDataVo.class);
		getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {

		@Override
		public void processData(Object result) {
			// A null result leaves the preview text empty and the extremes at their defaults.
			if(result!=null){
				sensorDataVos = (List<SensorDataVo>) result;
				calcMaxAndMinTemp(sensorDataVos);
				generatePrintText();
			} 
		}

		@Override
		public void processError(String message) {
			Toast.makeText(PrintPreviewActivity.this, message, Toast.LENGTH_SHORT).show();
		}
	});
	}

	/**
	 * Example: readings of -2.5, 4.0 and 1.0 give maxTemp 4.0 and minTemp -2.5.
	 */
	private void calcMaxAndMinTemp(List<SensorDataVo> sensorDataVos) {
		// Starts from the first reading, so readings below 0 (frozen goods) count as well.
		if (!sensorDataVos.isEmpty()) {
			maxTemp = minTemp = sensorDataVos.get(0).getCurrent_Temp();
		}
		for(SensorDataVo sensorDataVo : sensorDataVos){
			double tempD = sensorDataVo.getCurrent_Temp();
			maxTemp = tempD > maxTemp ? tempD : maxTemp;
			minTemp = tempD < minTemp ? tempD : minTemp;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		mTitileText.setText("打印预览");
		mImageViewTitleLeft.setVisibility(View.GONE);
		mTitleBtnLeft.setVisibility(View.VISIBLE);

		// Refreshes the dropdown entries and re-registers the handler, so a printer type changed
		// on a configuration screen takes effect on return.
		printConfigAdapter.updateListItem(getPrintTypes());
		startPrintService();
	}

	private void startPrintService() {
		// With no saved configuration the Bluetooth service is the one started; a type other than
		// 0 or 1 starts neither service.
		if (printConfigVo == null) {
			startBluetoothService();
		} else {
			if (printConfigVo.getPrintType() == 0) {
				startBluetoothService();
			} else if (printConfigVo.getPrintType() == 1) {
				startGprsService();
			}
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_printpreview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pringpreview_print_ll:
			showPrintPopupWindow();
			break;
		case R.id.printpreview_btn_print:
			printContent();
			break;
		case R.id.title_btn_left:
			finish();
			break;
		}
	}

	private void printContent() {
		// The button stays disabled until a WHAT_POS_WRITE_RESULT message arrives or a connection
		// check fails. Each failure path re-enables it itself.
		mBtnPrint.setEnabled(false);
		// Three CRLF pairs follow the preview text so the paper feeds past the last line.
		sendPrintContent(mtvContent.getText().toString() + "\r\n\r\n\r\n");
	}

	private void sendPrintContent(String sendContent) {
		boolean connectionResult = connectionPrintService();
		if (!connectionResult) {
			// The failure paths of the connection checks have already shown their own message and
			// re-enabled the button.
			Toast.makeText(this, "连接打印机失败", Toast.LENGTH_SHORT).show();
		} else {
			// 打印机初始化及字符集设置指令
			byte[] buffers = new byte[] { 0x1b, 0x40, 0x1c, 0x26, 0x1b, 0x39, 0x01 };
			byte[] text;
			try {

				// Type 0 (Bluetooth) encodes the text as GBK and every other type as UTF-8. An
				// unsupported charset name ends here with a toast.
				String charset = printConfigVo.getPrintType() == 0 ? "GBK" : "UTF8";
				text = sendContent.getBytes(charset);
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			// The command bytes go first, then the text, in one array.
			byte[] data = DataUtils.byteArraysToBytes(new byte[][] { buffers, text });

			Bundle bundle = new Bundle();
			// The whole array is passed along with 0 and its length as the two integer parameters.
			bundle.putByteArray("bytespara1", data);
			bundle.putInt("intpara1", 0);
			bundle.putInt("intpara2", data.length);
			if (printConfigVo.getPrintType() == 0) {
				BluetoothWorkService.workThread.handleCmd(WorkThread.CMD_POS_WRITE, bundle);
			} else if (printConfigVo.getPrintType() == 1) {
				GprsWorkService.workThread.handleCmd(WorkThread.CMD_POS_WRITE, bundle);
			} else {
				Toast.makeText(this, "未知的打印机，请先配置打印机", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 连接打印机
	 */
	private boolean connectionPrintService() {
		boolean connectResult = false;
		// No configuration means no connection attempt, so the button is released here because no
		// result message will ever arrive.
		if (printConfigVo == null) {
			Toast.makeText(this, "打印机未配置", Toast.LENGTH_SHORT).show();
			mBtnPrint.setEnabled(true);
			return connectResult;
		} else {
			// Type 0 goes to Bluetooth, and every other value goes to the GPRS path, which itself
			// rejects any type other than 1.
			if (printConfigVo.getPrintType() == 0) {
				connectResult = connectionBluetoothPrintService();
			} else {
				connectResult = connectionGprsPrintService();
			}
			return connectResult;
		}
	}

	/**
	 * 连接蓝牙打印机
	 */
	private boolean connectionBluetoothPrintService() {
		boolean connectResult = false;
		if (printConfigVo.getPrintType() != 0) {
			Toast.makeText(this, "打印机类型不匹配，请重新配置", Toast.LENGTH_SHORT).show();
			mBtnPrint.setEnabled(true);
			return connectResult;
		} else {
			// An existing link is reused, so repeated prints skip the connect step and the
			// progress dialog.
			if (BluetoothWorkService.workThread.isConnected()) {
				connectResult = true;
			} else {
				showProgressDialog("正在连接....");
				if (BluetoothWorkService.workThread.isConnected()) {
					BluetoothWorkService.workThread.disconnectBt();
				}
				BluetoothWorkService.workThread.connectBt(printConfigVo.getBluAddress());
				// true is returned as soon as connectBt is called, not when the link is up. The
				// real outcome arrives later as WHAT_BT_CONNECT_RESULT in BluetoothPrintHandler, which
				// also closes the progress dialog.
				connectResult = true;
			}
			return connectResult;
		}
	}

	/**
	 * 连接GPRS打印
	 */
	private boolean connectionGprsPrintService() {
		boolean connectResult = false;
		if (printConfigVo.getPrintType() != 1) {
			Toast.makeText(this, "打印机类型不匹配，请重新配置", Toast.LENGTH_SHORT).show();
			mBtnPrint.setEnabled(true);
			return connectResult;
		} else {
			if (GprsWorkService.workThread.isConnected()) {
				connectResult = true;
			} else {
				// These values are written into static fields of IO, shared by everything that
				// reads them, before the connection is requested.
				IO.imei = printConfigVo.getImei();
				IO.ip = printConfigVo.getIpAddress();
				// parseInt throws NumberFormatException for a port that is not a decimal integer.
				IO.appport = Integer.parseInt(printConfigVo.getPort());

				// The cache directory path ends with a separator so that file names can be
				// appended directly.
				IO.cacledir = getCacheDir().getAbsolutePath() + File.separatorChar;
				showProgressDialog("正在连接....");
				// As with Bluetooth, the connection is only requested here. WHAT_NET_CONNECT_RESULT in
				// GprsPrintHandler reports the result and closes the dialog.
				GprsWorkService.workThread.connectNet(IO.ip, IO.appport);
				connectResult = true;
			}
			return connectResult;
		}
	}

	private void startBluetoothPrintConfig() {
		Intent intent = new Intent(this, BluetoothConfigActivity.class);
		// Started with request code 1, while the GPRS configuration screen below is started
		// without expecting a result.
		startActivityForResult(intent, 1);
	}

	private void startGprsPrintConfig() {
		Intent intent = new Intent(this, NetworkPrintConfigActivity.class);
		startActivity(intent);
	}

	private void showPrintPopupWindow() {
		// The dropdown is sized to the width of the row it hangs from and lists the entries from
		// getPrintTypes.
		popupWindow = new PopupWindowUtil(this, printConfigAdapter, mPrintll.getWidth(),
				R.layout.view_login_networkserver, R.id.login_list_networkserver);
		popupWindow.setOnItemClickListener(new PrintConfigItemClickListener());
		popupWindow.showAsDropDown(mPrintll, 0, 0);
	}

	/**
	 * 打印配置选择项单击事件
	 */
	private class PrintConfigItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			popupWindow.dismiss();
			switch (position) {
			case 0:
				// Picking an entry registers the matching handler immediately and then opens that
				// printer's configuration screen.
				startBluetoothService();
				startBluetoothPrintConfig();
				break;
			case 1:
				startGprsService();
				startGprsPrintConfig();
				break;
			}
		}
	}

	private void startGprsService() {
		if (GprsWorkService.workThread == null) {
			Intent intent = new Intent(this, GprsWorkService.class);
			startService(intent);
		}
		// mHandler holds only the most recently registered handler, so the one before it leaves
		// its service first, and onDestroy removes the last one.
		GprsWorkService.delHandler(mHandler);
		BluetoothWorkService.delHandler(mHandler);
		mHandler = new GprsPrintHandler(this);
		// The handler is created on the thread calling this method, here the UI thread, so its
		// messages run there and can touch views.
		GprsWorkService.addHandler(mHandler);
	}

	private void startBluetoothService() {
		if (BluetoothWorkService.workThread == null) {
			Intent intent = new Intent(this, BluetoothWorkService.class);
			startService(intent);
		}
		GprsWorkService.delHandler(mHandler);
		BluetoothWorkService.delHandler(mHandler);
		mHandler = new BluetoothPrintHandler(this);
		BluetoothWorkService.addHandler(mHandler);
	}

	/**
	 * A static nested class holding an explicit activity reference; arg1 equal to 1 means success,
	 * and any other value means failure.
	 */
	private static class BluetoothPrintHandler extends Handler {

		PrintPreviewActivity mActivity;

		public BluetoothPrintHandler(PrintPreviewActivity activity) {
			mActivity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Ends the wait begun in connectionBluetoothPrintService by closing its progress
			// dialog, whatever the outcome.
			case WorkThread.WHAT_BT_CONNECT_RESULT:
				if (msg.arg1 == 1) {
					Toast.makeText(mActivity, "连接成功!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "连接失败!", Toast.LENGTH_SHORT).show();
				}
				if (mActivity.progressDialog != null) {
					mActivity.progressDialog.dismiss();
				}
				break;
			// Re-enables the print button disabled in printContent, after either success or
			// failure.
			case WorkThread.WHAT_POS_WRITE_RESULT:
				if (msg.arg1 == 1) {
					Toast.makeText(mActivity, "数据发送成功!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "数据发送失败!", Toast.LENGTH_SHORT).show();
				}
				mActivity.mBtnPrint.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Same as BluetoothPrintHandler, except that it answers network connection results instead of
	 * Bluetooth ones.
	 */
	private static class GprsPrintHandler extends Handler {

		PrintPreviewActivity mActivity;

		public GprsPrintHandler(PrintPreviewActivity activity) {
			mActivity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WorkThread.WHAT_NET_CONNECT_RESULT:
				if (msg.arg1 == 1) {
					Toast.makeText(mActivity, "连接成功!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "连接失败!", Toast.LENGTH_SHORT).show();
				}
				if (mActivity.progressDialog != null) {
					mActivity.progressDialog.dismiss();
				}
				break;
			case WorkThread.WHAT_POS_WRITE_RESULT:
				if (msg.arg1 == 1) {
					Toast.makeText(mActivity, "数据发送成功!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mActivity, "数据发送失败!", Toast.LENGTH_SHORT).show();
				}
				mActivity.mBtnPrint.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

	private void generatePrintText() {
		StringBuffer stringHeadBuffer = new StringBuffer();
		stringHeadBuffer.append(sensorDesc).append("\n");
		stringHeadBuffer.append("运输工具:").append("\n");
		stringHeadBuffer.append("收货方:").append("\n");
		stringHeadBuffer.append("发货方:").append("\n");
		stringHeadBuffer.append("承运方:").append("\n");
		stringHeadBuffer.append("货单号:").append("\n");
		// Rows of 32 dashes frame the column header above and below; the blank runs space the
		// time, temperature and humidity titles apart.
		stringHeadBuffer.append(StringUtil.getRepeatStr(32, "-")).append("\n");
		stringHeadBuffer.append("时间").append(StringUtil.getBlankStr(10)).append("温度℃").append(StringUtil.getBlankStr(5)).append("湿度%RH").append("\n");
		stringHeadBuffer.append(StringUtil.getRepeatStr(32, "-")).append("\n");

		printHeader = stringHeadBuffer.toString();
		int maxSize = 1024;
		StringBuffer stringContentBuffer = new StringBuffer();
		if (sensorDataVos != null && sensorDataVos.size() > 0) {
			// The year is taken from the first reading and printed once above the rows, so each
			// row only shows month, day, hour and minute.
			String tempDate = StringUtil.fomartDateStr(sensorDataVos.get(0).getCurrent_Temp_Time("yyyy-MM-dd HH:mm:ss"),
					"yyyy");
			stringContentBuffer.append(tempDate).append("\n");
			for (SensorDataVo sensorDataVo : sensorDataVos) {

				String currentFormatStr = StringUtil
						.fomartDateStr(sensorDataVo.getCurrent_Temp_Time("yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");
				// Each row holds the formatted time, five blanks, the temperature, seven blanks
				// and the humidity.
				stringContentBuffer.append(currentFormatStr).append(StringUtil.getBlankStr(5)).append(sensorDataVo.getCurrent_Temp()).append(StringUtil.getBlankStr(7))
						.append(sensorDataVo.getCurrent_Humi()).append("\n");
				// Once the buffer passes 974 characters, so that 50 more would exceed 1024, it is
				// saved as a chunk and cleared. The final append after the loop keeps the
				// remaining rows.
				if (stringContentBuffer.toString().length() + 50 > maxSize) {
					printContents.add(stringContentBuffer.toString());
					stringContentBuffer.setLength(0);
				}
			}
			printContents.add(stringContentBuffer.toString());
		}

		StringBuffer stringFooterBuffer = new StringBuffer();
		stringFooterBuffer.append(StringUtil.getRepeatStr(32, "-")).append("\n");
		// Uses the extremes that calcMaxAndMinTemp computed just before this method runs.
		stringFooterBuffer.append("最大温度:").append(maxTemp + "℃").append("\n");
		stringFooterBuffer.append("最小温度:").append(minTemp + "℃").append("\n");
		stringFooterBuffer.append("收货人:").append("\n");
		stringFooterBuffer.append("交货人:").append("\n");
		stringFooterBuffer.append("\r\n");
		stringFooterBuffer.append(StringUtil.getBlankStr(10)).append("【示例平台】").append("\n");
		// The footer timestamp is the moment the preview is built, not the moment it is printed.
		stringFooterBuffer.append(StringUtil.getBlankStr(5)).append("时间:").append(StringUtil.dateFormt(new Date())).append("\n");
		printFooter = stringFooterBuffer.toString();

		// The content buffer is cleared and reused to join all the saved chunks in order.
		stringContentBuffer.setLength(0);

		for (String printString : printContents) {
			stringContentBuffer.append(printString);
		}
		mtvContent.setText(printHeader + stringContentBuffer + printFooter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with result code 3. The method returns false for every key, including
		// Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			setResult(3, intent);
			finish();
		}
		return false;
	}

}
