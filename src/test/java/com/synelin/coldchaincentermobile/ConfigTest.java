package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.LoginActivity;
import com.synelin.coldchaincentermobile.view.R;


import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Config tab (the last tab): server, user and department; switching the server; log off. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private BackendServer backend;

	@Before
	public void setUp() {
		backend = AppHost.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static Activity openConfigTab() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		// Tab index 4 is the config tab; showTab also waits out the app's delayed reload of the
		// tab before the texts are read.
		AppHost.showTab(home, 4);
		return home;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsSessionAndSwitchesServer() throws Exception {
		Activity home = openConfigTab();
		assertEquals("云平台", text(home, R.id.config_tv_networkServer));
		assertEquals("admin", text(home, R.id.config_tv_loginName));
		assertEquals("管理员", text(home, R.id.config_tv_realName));
		assertEquals("示例冷链集团", text(home, R.id.config_tv_dept));

		home.findViewById(R.id.config_iv_networkserver_arrow).performClick();
		// The config tab's server pop-up is looked up by the login screen's list id; row 1 is the
		// second server of the list.
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		assertEquals("本地服务器(2.0)", text(home, R.id.config_tv_networkServer));
		assertEquals("本地服务器(2.0)", AppHost.app().getDbServicesVo().getName());
		// the next request goes to the version 2 path of that server
		assertEquals("2", AppHost.app().getDbServicesVo().getVersion());
		assertTrue(AppHost.app().getDbServicesVo().getUrl().matches("http://127\\.0\\.0\\.1:\\d+/mobile"));
	}

	@Test
	public void logOffOpensLogin() throws Exception {
		Activity home = openConfigTab();
		// Logging off must finish the home screen, clear the isLogin flag in the coldchain_config
		// preferences and drop the in-memory login info.
		home.findViewById(R.id.config_ll_logoff).performClick();
		assertTrue(home.isFinishing());
		// The flag is read with a default of true, so a missing key also fails the check; only an
		// explicit false passes.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("coldchain_config", Context.MODE_PRIVATE)
				.getBoolean("isLogin", true));
		assertNull(AppHost.app().getLoginInfoVo());
		Activity login = AppHost.startNext(home);
		assertTrue(login instanceof LoginActivity);
		// The new login screen must stay open: with the session cleared, it does not log in again
		// at once.
		assertFalse(login.isFinishing());
		// After log off, the login screen shows the first server of the list again.
		assertEquals("云平台", text(login, R.id.login_tv_networkServer));
	}
}
