package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.HomeV2Activity;
import com.synelin.coldchaincentermobile.view.HomeV3Activity;
import com.synelin.coldchaincentermobile.view.LoginActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.DBServicesVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login screen: server list and drop-down, clear buttons, refusals, session saving, auto login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private BackendServer backend;

	@Before
	public void setUp() {
		backend = AppHost.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * The name and mode must match what the app writes, or every read below sees an empty store
	 * and falls back to its default.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("coldchain_config", Context.MODE_PRIVATE);
	}

	private static LoginActivity openLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The screen asks the back-end for the server list as it starts, as the refusal test
		// shows; settle lets that request and its screen update finish before the server text is
		// read.
		AppHost.settle();
		return login;
	}

	@Test
	public void serverListDropDownAndClearButtons() throws Exception {
		LoginActivity login = openLogin();
		TextView server = (TextView) login.findViewById(R.id.login_tv_networkServer);
		assertEquals("云平台", server.getText().toString());

		server.performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		assertEquals("本地服务器(2.0)", server.getText().toString());
		// Picking a server changes the app-wide server, not only the text: 本地服务器(2.0) brings
		// version 2.
		assertEquals("2", AppHost.app().getDbServicesVo().getVersion());
		// The choice is stored as JSON text under dbServer, the form the saved-session test later
		// reads back.
		assertTrue(prefs().getString("dbServer", "").contains("本地服务器(2.0)"));

		EditText user = (EditText) login.findViewById(R.id.login_et_username);
		EditText password = (EditText) login.findViewById(R.id.login_et_password);
		View userClose = login.findViewById(R.id.login_iv_userNameClose);
		// Focus is given before typing, and the clear icon is then expected to be visible once the
		// field has text.
		user.requestFocus();
		user.setText("admin");
		assertEquals(View.VISIBLE, userClose.getVisibility());
		userClose.performClick();
		assertEquals("", user.getText().toString());
		assertEquals(View.GONE, userClose.getVisibility());
		password.setText("123456");
		login.findViewById(R.id.login_iv_passwordClose).performClick();
		assertEquals("", password.getText().toString());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		LoginActivity login = openLogin();
		EditText user = (EditText) login.findViewById(R.id.login_et_username);
		EditText password = (EditText) login.findViewById(R.id.login_et_password);
		View button = login.findViewById(R.id.login_btn);

		button.performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		user.setText("admin");
		button.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// After the empty-password refusal, the focus moves to the password field.
		assertTrue(password.hasFocus());

		password.setText("654321");
		button.performClick();
		// The wrong password is checked by the back-end, so the toast appears only after settle.
		// isLogin is read with a default of false, so a missing key also passes.
		AppHost.settle();
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(prefs().getBoolean("isLogin", false));
	}

	@Test
	public void aRefusalWithoutMessageIsShownAsAnError() throws Exception {
		// a server that refuses every call and says nothing about why
		String url = RuntimeEnvironment.getApplication().getString(R.string.serverBaseUrl);
		backend.stop();
		// Binds the port from serverBaseUrl, freed by backend.stop, so the app reaches this server
		// without any change to its settings.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
		refusing.createContext("/", exchange -> {
			// Every path answers with HTTP 200, success false and no message field.
			byte[] body = "{\"success\":false}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		try {
			int toasts = ShadowToast.shownToastCount();
			LoginActivity login = openLogin();
			// Opening the screen makes its start-up request; the refusal must give exactly one
			// toast, with non-empty text even though the server sent none.
			assertEquals(toasts + 1, ShadowToast.shownToastCount());
			assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
			// the short form of a request, with the default loading text, gets the error too
			String[] error = new String[1];
			// A null parameter map is passed, and the refusal must still arrive through
			// processError.
			login.getDataFromServer(new RequestVo(url + "/GetAllDbServices", null, DBServicesVo.class), new BaseActivity.DataCallback() {
				@Override
				public void processData(Object result) {
				}

				@Override
				public void processError(String message) {
					// A one-element array lets the anonymous callback hand out the message; if
					// processError never runs, error[0] stays null and the check below throws
					// NullPointerException.
					error[0] = message;
				}
			});
			AppHost.settle();
			assertFalse(error[0].isEmpty());
		} finally {
			refusing.stop(0);
			backend = AppHost.startBackend();
		}
	}

	@Test
	public void loginSavesSessionAndOpensV3Home() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		assertTrue(home instanceof HomeV3Activity);
		assertTrue(prefs().getBoolean("isLogin", false));
		// The session is stored as JSON text: loginInfo holds the user id, and dbServer holds the
		// version of the chosen server.
		assertTrue(prefs().getString("loginInfo", "").contains("\"user_Id\":\"admin\""));
		assertTrue(prefs().getString("dbServer", "").contains("\"version\":\"3\""));
		assertEquals("管理员", AppHost.app().getLoginInfoVo().getUser_Name());
	}

	@Test
	public void savedSessionOpensV2HomeAtOnce() throws Exception {
		// Server 1 is the version 2 server, so the home screen is HomeV2Activity rather than
		// HomeV3Activity.
		Activity home = AppHost.logIn("zhangsan", "111111", 1);
		assertTrue(home instanceof HomeV2Activity);
		// a new start of the app: nothing in memory, only the saved session
		AppHost.app().setLoginInfoVo(null);
		AppHost.app().setDbServicesVo(null);
		AppHost.app().setDeptVo(null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With isLogin saved, the login screen finishes during setup and starts the home screen by
		// itself.
		assertTrue(login.isFinishing());
		Activity next = AppHost.startNext(login);
		assertTrue(next instanceof HomeV2Activity);
		// The user and the server are both read back from the preferences into the app, since the
		// in-memory values were cleared above.
		assertEquals("张三", AppHost.app().getLoginInfoVo().getUser_Name());
		assertEquals("本地服务器(2.0)", AppHost.app().getDbServicesVo().getName());
	}
}
