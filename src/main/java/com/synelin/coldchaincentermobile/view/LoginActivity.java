/*
 * Login screen that either restores a saved session or lets the user pick a database server and
 * sign in. On start, processLogic reads the saved login flag. When it is set, the login info,
 * server and optional print config are rebuilt from shared preferences into the application object
 * and the user is sent home. Otherwise the server list is fetched. The chosen server, whether the
 * first list entry or a dropdown pick, is kept both in the application object and in preferences,
 * and login() posts the credentials to that server's URL. goHome reads the server's version, so
 * the application server must be set before it runs.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.synelin.coldchaincentermobile.adapter.NetworkServerAdapter;
import com.synelin.coldchaincentermobile.util.ConstantUtil;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.vo.DBServicesVo;
import com.synelin.coldchaincentermobile.vo.LoginInfoVo;
import com.synelin.coldchaincentermobile.vo.PrintConfigVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener {

	private TextView tv_NetworkServer;// 网络服务器
	private EditText et_UserName;// 用户名
	private EditText et_Password;// 密码
	private ImageView iv_UserNameClose;// 用户名清空
	private ImageView iv_passwordClose;// 密码清空
	private ImageView iv_NetworkServer_arrow;// 网络服务器下拉按钮
	private Button btn_login;// 登录
	private LinearLayout ll_networkServer;// 网络服务器品目
	/**
	 * Rebuilt each time the dropdown opens; kept in a field so onItemClick can dismiss it.
	 */
	private PopupWindowUtil popupWindow;//网络服务器品目
	
	/**
	 * Servers shown in the dropdown; starts empty and is replaced by the fetched list when
	 * loadDBservices succeeds, and onItemClick indexes into it by position.
	 */
	private List<DBServicesVo> dbServicesVos;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
	}
	
	@Override
	protected void findViewById() {
		tv_NetworkServer = (TextView) findViewById(R.id.login_tv_networkServer);
		et_UserName = (EditText) findViewById(R.id.login_et_username);
		et_Password = (EditText) findViewById(R.id.login_et_password);
		iv_UserNameClose = (ImageView) findViewById(R.id.login_iv_userNameClose);
		iv_passwordClose = (ImageView) findViewById(R.id.login_iv_passwordClose);
		iv_NetworkServer_arrow = (ImageView) findViewById(R.id.login_iv_networkserver_arrow);
		btn_login = (Button) findViewById(R.id.login_btn);
		
		ll_networkServer = (LinearLayout) findViewById(R.id.login_ll_networkServer);
	}
	
	@Override
	protected void processLogic() {
		// Starting with an empty list means the dropdown can open before the fetch completes.
		dbServicesVos = new ArrayList<DBServicesVo>();
		// 加载默认设定信息
		boolean isLogin = (Boolean) SharedPreferenceUtil.getData(this, ConstantUtil.ISLOGIN, false);
		if(isLogin){
			// Login info and server are stored as JSON under separate keys, written by login() and
			// by server selection or loadDBservices.
			LoginInfoVo loginInfoVo  = JSON.parseObject(SharedPreferenceUtil.getData(this, ConstantUtil.SP_KEY_LOGININFO,"").toString(), LoginInfoVo.class);
			application.setLoginInfoVo(loginInfoVo);
			
			DBServicesVo dbServicesVo  = JSON.parseObject(SharedPreferenceUtil.getData(this, ConstantUtil.SP_KEY_DBSERVER,"").toString(), DBServicesVo.class);
			application.setDbServicesVo(dbServicesVo);
			
			// The print config exists only after a printer connection was saved, so an empty
			// string skips parsing and leaves the application value as it is.
			String printConfigJons = SharedPreferenceUtil.getData(this, ConstantUtil.SP_KEY_PRINTCONFIG,"").toString();
			if(printConfigJons!=null&&printConfigJons.length()>0){
				PrintConfigVo printConfigVo = JSON.parseObject(printConfigJons, PrintConfigVo.class);
				application.setPrintConfigVo(printConfigVo);
			}
			goHome();
		}else{
			loadDBservices();
		}
	}
	
	private void goHome() {
		Class<?> c=null;
		// Version "3" opens HomeV3Activity and any other value opens HomeV2Activity; finish() then
		// closes the login screen so Back from home does not return to it.
		if(application.getDbServicesVo().getVersion().equals("3"))
			c = HomeV3Activity.class;
		else 
			c = HomeV2Activity.class;
		Intent intent = new Intent(this, c);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 加载数据库服务器 
	 */
	private void loadDBservices(){
		// The server list comes from the fixed base URL in resources, unlike login(), which uses
		// the selected server's URL.
		String requestUrl = getString(R.string.serverBaseUrl) + "/" + getString(R.string.fun_GetAllDbServices);
		
		RequestVo requestVo = new RequestVo(requestUrl, null ,DBServicesVo.class);
		
		getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {
			
			@Override
			public void processData(Object result) {
				// A null result leaves the list empty and the current server unchanged. An empty
				// list also keeps the current server, so the first entry is adopted and saved only
				// when at least one server came back; with three servers, the first is selected
				// and stored.
				if(result!=null){
					dbServicesVos = (List<DBServicesVo>)result;
					application.setDbServicesVo(dbServicesVos.size()>0 ? dbServicesVos.get(0) : application.getDbServicesVo());
					if(dbServicesVos.size()>0)
						SharedPreferenceUtil.saveData(LoginActivity.this, ConstantUtil.SP_KEY_DBSERVER, JSON.toJSONString(dbServicesVos.get(0)));
				}
				// This also runs on a null result, so the label then shows whatever server the
				// application already holds.
				tv_NetworkServer.setText(application.getDbServicesVo().getName());
			}
			
			@Override
			public void processError(String message) {
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void setListener() {
		btn_login.setOnClickListener(this);
		iv_UserNameClose.setOnClickListener(this);
		iv_passwordClose.setOnClickListener(this);
		iv_NetworkServer_arrow.setOnClickListener(this);

		et_UserName.setOnFocusChangeListener(this);
		// Each field has its own watcher instance, but every watcher checks both fields, so an
		// edit to either refreshes both clear icons and the button look.
		et_UserName.addTextChangedListener(new EditTextWatch());

		et_Password.setOnFocusChangeListener(this);
		et_Password.addTextChangedListener(new EditTextWatch());

		tv_NetworkServer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The server label and its arrow both open the same dropdown.
		switch (v.getId()) {
		case R.id.login_tv_networkServer:// 网络服务器
		case R.id.login_iv_networkserver_arrow://下拉按钮
			showDropDown();
			break;
		case R.id.login_iv_userNameClose:// 清空用户名
			et_UserName.setText("");
			break;
		case R.id.login_iv_passwordClose:// 清空密码
			et_Password.setText("");
			break;
		case R.id.login_btn:// 登录
			login();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.login_et_username:
			setCloseImageViewVisibility(iv_UserNameClose, et_UserName, et_UserName.hasFocus());
			break;
		case R.id.login_et_password:
			setCloseImageViewVisibility(iv_passwordClose, et_Password, et_Password.hasFocus());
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
	public void setCloseImageViewVisibility(ImageView iv, EditText et, boolean hasFocus) {
		// The icon is visible only when the field has focus and holds text, so a focused empty
		// field or an unfocused full one shows GONE.
		boolean etIsEmpty = StringUtil.isEmpty(et.getText().toString());
		iv.setVisibility(hasFocus && !etIsEmpty ? View.VISIBLE : View.GONE);
	}

	/**
	 * 输入框监听
	 * 
	 */
	private class EditTextWatch implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable et) {

			if (et_UserName.hasFocus()) {
				setCloseImageViewVisibility(iv_UserNameClose, et_UserName, et_UserName.hasFocus());
			}
			if (et_Password.hasFocus()) {
				setCloseImageViewVisibility(iv_passwordClose, et_Password, et_Password.hasFocus());
			}
			// Only the background changes and the button stays clickable, so login() repeats the
			// emptiness checks itself.
			if (!StringUtil.isEmpty(et_UserName.getText().toString())&&!StringUtil.isEmpty(et_Password.getText().toString())) {
				btn_login.setBackgroundResource(R.drawable.selector_login_btn);
			}else{
				btn_login.setBackgroundResource(R.drawable.login_btn_disable);
			}
		}
	}

	/**
	 * 登录
	 */
	private void login() {

		// Username is checked before password, so with both empty only the username hint shows and
		// focus moves to that field.
		if (StringUtil.isEmpty(et_UserName.getText().toString())) {
			Toast.makeText(LoginActivity.this, R.string.login_usernameHint, Toast.LENGTH_SHORT).show();
			setEditTextFocus(et_UserName);
		} else if (StringUtil.isEmpty(et_Password.getText().toString())) {
			Toast.makeText(LoginActivity.this, R.string.login_passwordHint, Toast.LENGTH_SHORT).show();
			setEditTextFocus(et_Password);
		}else {
			
			// The login goes to the URL of the selected server. If the server list never loaded
			// and no server was saved, getDbServicesVo() gives the built-in default server.
			String requestUrl = application.getDbServicesVo().getUrl() + "/" + getString(R.string.fun_mobileLogin);
			// Credentials are sent as the map entries userId and password, exactly as typed, with
			// no trimming.
			Map<String,String> outMap = new HashMap<String,String>();
			outMap.put("userId", et_UserName.getText().toString());
			outMap.put("password", et_Password.getText().toString());
			
			RequestVo requestVo = new RequestVo(requestUrl, outMap ,LoginInfoVo.class);
			
			getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {
				
				@Override
				public void processData(Object result) {
					// A null result does nothing: no flag is saved and the form stays. On success
					// the flag and login info are saved before goHome, so the next start takes the
					// restore path in processLogic.
					if(result!=null){
						LoginInfoVo loginInfoVo = (LoginInfoVo)result;
						SharedPreferenceUtil.saveData(LoginActivity.this, ConstantUtil.ISLOGIN, true);
						SharedPreferenceUtil.saveData(LoginActivity.this, ConstantUtil.SP_KEY_LOGININFO, JSON.toJSONString(result));
						
						application.setLoginInfoVo(loginInfoVo);
						goHome();
					}
				}
				
				@Override
				public void processError(String message) {
					Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			});
		} 
	}

	/**
	 * 光标
	 * 
	 * @param et
	 */
	private void setEditTextFocus(EditText et) {
		et.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than forcing it open.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 下拉列表
	 */
	private void showDropDown() {
		NetworkServerAdapter adpter = new NetworkServerAdapter(this, dbServicesVos);
		// The popup is sized to the width of the server row so the list lines up beneath it, and a
		// new adapter wraps the current dbServicesVos each time.
		popupWindow = new PopupWindowUtil(this, adpter, ll_networkServer.getWidth() ,R.layout.view_login_networkserver, R.id.login_list_networkserver);
	
		popupWindow.showAsDropDown(ll_networkServer, 0, 0);
		popupWindow.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The chosen entry updates the label, the application and preferences, so it survives a
		// restart and supplies the URL login() will use.
		DBServicesVo dbservicesVo = dbServicesVos.get(position);
		tv_NetworkServer.setText(dbservicesVo.getName());
		application.setDbServicesVo(dbservicesVo);
		SharedPreferenceUtil.saveData(this, ConstantUtil.SP_KEY_DBSERVER, JSON.toJSONString(dbservicesVo));
		popupWindow.dismiss();	
	}
}
