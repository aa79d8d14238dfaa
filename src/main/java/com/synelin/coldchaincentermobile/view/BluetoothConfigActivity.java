/*
 * Lets the user choose a Bluetooth printer and connect to it. processLogic registers a handler
 * with BluetoothWorkService, lists the saved Bluetooth printer as connected, then lists paired
 * devices. Scanning adds unpaired devices through BluetoothReceiver as they are found. Tapping a
 * row edits a copy of the print config and asks the shared work thread to connect. Only a
 * successful connect result saves that copy to the application and to SharedPreferences as JSON,
 * then closes the screen.
 */
package com.synelin.coldchaincentermobile.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.synelin.coldchaincentermobile.adapter.BluetoothConfigAdapter;
import com.synelin.coldchaincentermobile.print.BluetoothWorkService;
import com.synelin.coldchaincentermobile.print.WorkThread;
import com.synelin.coldchaincentermobile.util.ConstantUtil;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.vo.BluetoothConfigVo;
import com.synelin.coldchaincentermobile.vo.PrintConfigVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothConfigActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// title
	private ImageView mImageViewTitleLeft;
	private TextView mTitileText;
	private Button mTitleBtnLeft;
	private Button mTitleBtnRight;

	private ListView mListView;

	/**
	 * Backing list for the adapter; its entries are unique by device name.
	 */
	private List<BluetoothConfigVo> bluetoothConfigVos = new ArrayList<BluetoothConfigVo>();

	private BluetoothAdapter bluetoothAdapter;

	private BluetoothConfigAdapter mblueConfigAdapter;

	private BluetoothReceiver bluetoothReceiver;

	/**
	 * The row last tapped, which the connect-result handler marks as connected. Until a tap it is
	 * an unlisted placeholder.
	 */
	private BluetoothConfigVo  bluetoothConfigVo=new BluetoothConfigVo();

	private Handler mHandler;
	private PrintConfigVo printConfigVo;

	@Override
	protected void onResume() {
		// Reapplied on every resume: the left icon gives way to a back button, and the right
		// button becomes the scan button.
		super.onResume();
		mTitileText.setText("蓝牙设置");
		mImageViewTitleLeft.setVisibility(View.GONE);
		mTitleBtnLeft.setVisibility(View.VISIBLE);
		mTitleBtnLeft.setText("返回");
		mTitleBtnRight.setVisibility(View.VISIBLE);
		mTitleBtnRight.setText("扫描");
	}

	@Override
	protected void processLogic() {
		mHandler = new BluetoothPrintConfigHandler(this);
		// Registered before any connection starts, so WHAT_BT_CONNECT_RESULT reaches this screen;
		// onDestroy removes it.
		BluetoothWorkService.addHandler(mHandler);
		mTitleBtnLeft.setOnClickListener(this);
		mTitleBtnRight.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		
		// Runs before initBluetooth, so the saved printer is the first row, and a paired device
		// with the same name is not added again.
		initPrintConfigVo();
		initBluetooth();
	}

	private void initPrintConfigVo() {
		// A copy: the application's config changes only once a connection succeeds.
		printConfigVo = JSON.parseObject(JSON.toJSONString(application.getPrintConfigVo()), PrintConfigVo.class);
		// printType 0 marks a Bluetooth printer; any other type leaves no preset row.
		if (printConfigVo != null && (printConfigVo.getPrintType() == 0)) {
			BluetoothConfigVo bluetoothConfigVo=new BluetoothConfigVo(printConfigVo.getName(),printConfigVo.getBluAddress());
			bluetoothConfigVo.setConnection(true);
			bluetoothConfigVos.add(bluetoothConfigVo);
		}
	}

	@Override
	protected void findViewById() {
		mImageViewTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
		mTitileText = (TextView) findViewById(R.id.title_tv_content);
		mTitleBtnLeft = (Button) findViewById(R.id.title_btn_left);
		mTitleBtnRight = (Button) findViewById(R.id.title_btn_right);

		mListView = (ListView) findViewById(R.id.bluetoothconfig_lv);
		mblueConfigAdapter = new BluetoothConfigAdapter(this,
				bluetoothConfigVos);
		mListView.setAdapter(mblueConfigAdapter);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bluetooth_config);
	}

	private void initBluetooth() {
		// 得到一个蓝牙适配器
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			Toast.makeText(this, "该手机不支持蓝牙打印", Toast.LENGTH_SHORT).show();
		} else {
			// The enable prompt is started without waiting for an answer, so the paired-device
			// lookup below runs at once.
			if (!bluetoothAdapter.isEnabled()) {
				Intent intent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
						300);
				startActivity(intent);
			}

			// One receiver handles both the device-found and the discovery-finished broadcasts
			// until onDestroy.
			bluetoothReceiver = new BluetoothReceiver();
			IntentFilter bluetoothFilter = new IntentFilter(
					BluetoothDevice.ACTION_FOUND);
			registerReceiver(bluetoothReceiver, bluetoothFilter);

			// 蓝牙搜索结束
			IntentFilter bluetoothFilter1 = new IntentFilter(
					BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			registerReceiver(bluetoothReceiver, bluetoothFilter1);

			// 查找配对设备
			Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();

			if (devices.size() > 0) {
				for (Iterator<BluetoothDevice> it = devices.iterator(); it
						.hasNext();) {
					BluetoothDevice device = it.next();
					updateBluetoothList(device);
				}
			}

		}

	}

	private void updateBluetoothList(BluetoothDevice bluetoothDevice) {
		BluetoothConfigVo bluetoothConfigVo = new BluetoothConfigVo(
				bluetoothDevice.getName(), bluetoothDevice.getAddress());
		// Devices are treated as duplicates by name alone, so two devices sharing a name (or both
		// without one) show only once.
		for (BluetoothConfigVo item : bluetoothConfigVos) {
			if (TextUtils.equals(bluetoothConfigVo.getName(), item.getName())) {
				return;
			}
		}
		bluetoothConfigVos.add(bluetoothConfigVo);
		mblueConfigAdapter.notifyDataSetChanged();
	}

	public class BluetoothReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 发现设备
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 取得查找到的蓝牙设备
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Paired devices were already listed from getBondedDevices, so only unpaired ones
				// are added here.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					updateBluetoothList(device);
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				// Closes the scanning dialog and re-enables the scan button that searchBluetooth
				// disabled.
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				mTitleBtnRight.setEnabled(true);
				Toast.makeText(BluetoothConfigActivity.this, "扫描结束",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void searchBluetooth() {
		// A running discovery is cancelled first, so pressing scan again restarts the search.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
		mTitleBtnRight.setEnabled(false);
		showProgressDialog("扫描中...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 无蓝牙适配器时接收器未注册
		if (bluetoothReceiver != null) {
			this.unregisterReceiver(bluetoothReceiver);
		}
		BluetoothWorkService.delHandler(mHandler);
		mHandler = null;
	}

	/**
	 * Static, with the activity held explicitly; onDestroy unregisters it from the service.
	 */
	private static class BluetoothPrintConfigHandler extends Handler {
		BluetoothConfigActivity mActivity;

		public BluetoothPrintConfigHandler(BluetoothConfigActivity activity) {
			mActivity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WorkThread.WHAT_BT_CONNECT_RESULT:
				// arg1 equal to 1 means success. Only then does the edited copy of the print
				// config become current and get persisted before the screen closes. On failure the
				// stored config is untouched, and no row shows as connected.
				if (msg.arg1 == 1) {
					Toast.makeText(mActivity, "连接成功!", Toast.LENGTH_SHORT).show();
					mActivity.bluetoothConfigVo.setConnection(true);
					mActivity.mblueConfigAdapter.notifyDataSetChanged();
					mActivity.application.setPrintConfigVo(mActivity.printConfigVo);
					SharedPreferenceUtil.saveData(mActivity, ConstantUtil.SP_KEY_PRINTCONFIG, JSON.toJSONString(mActivity.printConfigVo));
					mActivity.finish();
				} else {
					Toast.makeText(mActivity, "连接失败!", Toast.LENGTH_SHORT).show();
				}
				if (mActivity.progressDialog != null) {
					mActivity.progressDialog.dismiss();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			searchBluetooth();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		// Example: tapping row 2 makes that row's device the pending choice. printConfigVo is
		// pointed at its name and address, with printType 0 when it already exists, but it is
		// still only the local copy.
		this.bluetoothConfigVo = bluetoothConfigVos.get(position);
		
		if (printConfigVo == null) {
			printConfigVo = new PrintConfigVo(this.bluetoothConfigVo.getName(),this.bluetoothConfigVo.getAddress());
		}else {
			printConfigVo.setPrintType(0);//设置为蓝牙设备
			printConfigVo.setName(this.bluetoothConfigVo.getName());
			printConfigVo.setBluAddress(this.bluetoothConfigVo.getAddress());
		}
		
		// Every row shows as disconnected while the attempt runs; the handler marks the chosen row
		// only on success.
		for (BluetoothConfigVo bluetoothConfigVo : bluetoothConfigVos) {
			bluetoothConfigVo.setConnection(false);
		}
		mblueConfigAdapter.notifyDataSetChanged();

		showProgressDialog("正在连接");
		// Any current link is dropped before the shared work thread connects to the new address.
		if (BluetoothWorkService.workThread.isConnected()) {
			BluetoothWorkService.workThread.disconnectBt();
		}
		BluetoothWorkService.workThread
				.connectBt(this.bluetoothConfigVo.getAddress());
	}

}
