/*
 * Screen for entering a network printer's IP address, port and IMEI and connecting to it through
 * GprsWorkService. processLogic fills the fields from the application's print config, or from
 * defaults when no IP is held, and registers a handler with the service; onDestroy removes it.
 * Connecting copies the validated values into IO's static fields, shows a progress dialog and asks
 * the shared work thread to connect. The outcome arrives later as a message to the handler, and
 * only a successful result stores the config in the application and preferences and closes the
 * screen.
 */
package com.synelin.coldchaincentermobile.view;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lvrenyang.pos.IO;
import com.synelin.coldchaincentermobile.print.GprsWorkService;
import com.synelin.coldchaincentermobile.print.WorkThread;
import com.synelin.coldchaincentermobile.util.CommonUtil;
import com.synelin.coldchaincentermobile.util.ConstantUtil;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.vo.PrintConfigVo;

import java.io.File;

/**
 * 
 * 网络打印机设定
 */
public class NetworkPrintConfigActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	
	private EditText et_ipaddress;//IP地址
	private EditText et_port;//端口
	private EditText et_imei;//imei
	
	private ImageView iv_ipaddressClose;// IP地址
	private ImageView iv_portClose;// port
	private ImageView iv_imeiClose;// imei
	
	private Button mBtnConnection;//连接
	
	private ImageView mImageViewTitleLeft;//标题左图标
	private TextView mTitileText;//标题内容
	private Button mTitileBtnLeft;//标题左按钮
	private Button mTitileBtnRight;//标题右按钮

	/**
	 * Holds the values being edited; it is replaced with the entered values just before each
	 * connect attempt, so the handler saves exactly what was tried.
	 */
	private PrintConfigVo printConfigVo;
	
    /**
     * Registered with GprsWorkService in processLogic and removed and nulled in onDestroy.
     */
    private Handler mHandler;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_network_config);
	}
	
	@Override
	protected void findViewById() {
		mImageViewTitleLeft = (ImageView)findViewById(R.id.title_iv_left);
		mTitileText = (TextView)findViewById(R.id.title_tv_content);
		mTitileBtnLeft = (Button)findViewById(R.id.title_btn_left);
		mTitileBtnRight = (Button)findViewById(R.id.title_btn_right);
		
		et_ipaddress = (EditText) findViewById(R.id.networkprint_et_ipaddress);
		et_port = (EditText) findViewById(R.id.networkprint_et_port);
		et_imei = (EditText) findViewById(R.id.networkprint_et_imei);

		iv_ipaddressClose = (ImageView) findViewById(R.id.networkprint_iv_ipaddressClose);
		iv_portClose = (ImageView) findViewById(R.id.networkprint_iv_portClose);
		iv_imeiClose = (ImageView) findViewById(R.id.networkprint_iv_imeiClose);

		mBtnConnection = (Button) findViewById(R.id.networkprint_btn_print);
	}
	
	@Override
	protected void setListener() {
		 
		iv_ipaddressClose.setOnClickListener(this);
		iv_portClose.setOnClickListener(this);
		iv_imeiClose.setOnClickListener(this);
		
		et_ipaddress.setOnFocusChangeListener(this);
		et_ipaddress.addTextChangedListener(new EditTextWatch());

		et_port.setOnFocusChangeListener(this);
		et_port.addTextChangedListener(new EditTextWatch());
		
		et_imei.setOnFocusChangeListener(this);
		et_imei.addTextChangedListener(new EditTextWatch());
		
		mBtnConnection.setOnClickListener(this);
		mTitileBtnLeft.setOnClickListener(this);
		mTitileBtnRight.setOnClickListener(this);
	}
	
	@Override
	protected void processLogic() {

		initPrintConfigVo();
		mHandler = new NetworkPrintConfigHandler(this);
		// Registering here lets connection results sent through the service reach this screen's
		// handler.
		GprsWorkService.addHandler(this.mHandler);
	}
	
	private void initPrintConfigVo(){
		printConfigVo = application.getPrintConfigVo();
		// A missing config or a blank IP falls back to the built-in address and port with no IMEI;
		// a saved config that has an IP is shown as it is.
		if(printConfigVo==null||StringUtil.isEmpty(printConfigVo.getIpAddress())){
			printConfigVo=new PrintConfigVo("203.0.113.10", "8612", null);
		}
		et_ipaddress.setText(printConfigVo.getIpAddress());
		et_port.setText(printConfigVo.getPort());
		et_imei.setText(printConfigVo.getImei());
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		mImageViewTitleLeft.setVisibility(View.GONE);
		mTitileText.setText("网络打印机设置");
		mTitileBtnLeft.setVisibility(View.VISIBLE);
		mTitileBtnRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.networkprint_iv_ipaddressClose:
			et_ipaddress.setText("");
			break;
		case R.id.networkprint_iv_portClose:
			et_port.setText("");
			break;
		case R.id.networkprint_iv_imeiClose:
			et_imei.setText("");
			break;
		case R.id.networkprint_btn_print:
			connectionPrintService();
			break;
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.title_btn_right:
			// When the work thread reports isConnecting, it is disconnected first; then the same
			// validation and connect run as for the main button.
			if(GprsWorkService.workThread.isConnecting())
				GprsWorkService.workThread.disconnectNet();
			connectionPrintService();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 连接打印机
	 */
	private void connectionPrintService(){
		String ipAddress = et_ipaddress.getText().toString();
		String port = et_port.getText().toString();
		String imei = et_imei.getText().toString();
		// Checks run in the order IP, port, IMEI and stop at the first failure with a single
		// toast, so nothing is sent until all three pass.
		if(!CommonUtil.isIP(ipAddress)){
			Toast.makeText(this, "服务器地址不合法!", Toast.LENGTH_SHORT).show();
		}else if(!StringUtil.isNumber(port)){
			Toast.makeText(this, "端口不能为空!", Toast.LENGTH_SHORT).show();
		}else if(StringUtil.isEmpty(imei)){
			Toast.makeText(this, "IMEI不能为空!", Toast.LENGTH_SHORT).show();
		}else{
			printConfigVo = new PrintConfigVo(ipAddress, port, imei);
			// IO's fields are static, shared state. The port string is parsed only after isNumber
			// accepted it, and the cache path ends with a separator so file names can be appended
			// directly.
			IO.imei = imei;
			IO.ip = ipAddress;
			IO.appport = Integer.parseInt(port);
			IO.cacledir = getCacheDir().getAbsolutePath() + File.separatorChar;
			// The dialog stays until the handler gets WHAT_NET_CONNECT_RESULT, on success or failure.
			this.showProgressDialog("正在连接....");
			GprsWorkService.workThread.connectNet(IO.ip, IO.appport);
        }
	} 

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.networkprint_et_ipaddress:
			setCloseImageViewVisibility(iv_ipaddressClose, et_ipaddress,
					et_ipaddress.hasFocus());
			
			break;
		case R.id.networkprint_et_port:
			setCloseImageViewVisibility(iv_portClose, et_port,
					et_port.hasFocus());
			break;
		case R.id.networkprint_et_imei:
			setCloseImageViewVisibility(iv_imeiClose, et_imei,
					et_imei.hasFocus());
			break;
		default:
			break;
		}

	}

	/**
	 * 设置清空按钮显示
	 * 
	 * @param iv
	 * @param et
	 * @param hasFocus
	 */
	public void setCloseImageViewVisibility(ImageView iv, EditText et,
			boolean hasFocus) {
		boolean etIsEmpty = StringUtil.isEmpty(et.getText().toString());
		iv.setVisibility(hasFocus && !etIsEmpty ? View.VISIBLE : View.GONE);
	}

	/**
	 * 输入框监听
	 * 
	 */
	private class EditTextWatch implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s,
				int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable et) {
			// One watcher class serves all three fields and refreshes the clear icon only of the
			// field that has focus; this screen has no button look to update.
			if (et_ipaddress.hasFocus()) {
				setCloseImageViewVisibility(iv_ipaddressClose, et_ipaddress,
						et_ipaddress.hasFocus());
			}
			if (et_port.hasFocus()) {
				setCloseImageViewVisibility(iv_portClose, et_port,
						et_port.hasFocus());
			}
			if (et_imei.hasFocus()) {
				setCloseImageViewVisibility(iv_imeiClose, et_imei,
						et_imei.hasFocus());
			}
		}
	}
    @Override
	protected void onDestroy(){
		super.onDestroy();
		// Unregistering stops the service from delivering results to this destroyed screen's
		// handler.
		GprsWorkService.delHandler(this.mHandler);
    	this.mHandler = null;
	}
    
	/**
	 * This static class reaches the activity only through mActivity, which it uses for the private
	 * printConfigVo and the inherited application and progressDialog.
	 */
	static class NetworkPrintConfigHandler extends Handler {
		NetworkPrintConfigActivity mActivity;
		
		public NetworkPrintConfigHandler(NetworkPrintConfigActivity activity) {
			mActivity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WorkThread.WHAT_NET_CONNECT_RESULT:// 网络连接结果
	    		// An arg1 of 1 counts as success; any other value is treated as failure and leaves
	    		// the screen open for another try.
	    		if (msg.arg1 == 1)
	    		{
	    			Toast.makeText(mActivity, "连接成功!", Toast.LENGTH_SHORT).show();
	    			// The print type is set to 1, then the config is stored in the application and
	    			// serialized to preferences, where LoginActivity restores it on the next
	    			// start.
	    			mActivity.printConfigVo.setPrintType(1);
	    			mActivity.application.setPrintConfigVo(mActivity.printConfigVo);
	    			SharedPreferenceUtil.saveData(mActivity, ConstantUtil.SP_KEY_PRINTCONFIG, JSON.toJSONString(mActivity.printConfigVo));
	    			mActivity.finish();
	    		}
	    		else
	    		{
	    			Toast.makeText(mActivity, "连接失败!", Toast.LENGTH_SHORT).show();
	    		}
	    		
	    		// The dialog is dismissed on both outcomes, including after a success has already
	    		// called finish().
	    		if(mActivity.progressDialog!=null)
	    			mActivity.progressDialog.dismiss();
	    		break;
			default:
				break;
			}
		}
	}

}
