package com.synelin.coldchaincentermobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.application.ColdChainCenterMoblieAppliction;
import com.synelin.coldchaincentermobile.util.ThreadPoolManagerUtil;
import com.synelin.coldchaincentermobile.view.LoginActivity;
import com.synelin.coldchaincentermobile.view.R;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import coldchain.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host's part under Robolectric: starts the back-end stand-in, lets the app's request
 * threads and main looper run, and starts the activity the app asked for.
 */
public final class AppHost {

	private AppHost() {
	}

	/** Starts the back-end stand-in at the port that the serverBaseUrl setting names. */
	public static BackendServer startBackend() {
		// The app's own base-url resource fixes the port, so BackendServer and the app always
		// agree; the host part is not used.
		String url = RuntimeEnvironment.getApplication().getString(R.string.serverBaseUrl);
		return BackendServer.start(URI.create(url).getPort());
	}

	public static ColdChainCenterMoblieAppliction app() {
		return (ColdChainCenterMoblieAppliction) RuntimeEnvironment.getApplication();
	}

	private static ThreadPoolExecutor pool() throws Exception {
		// The executor is read through its private field by this exact name; renaming the field
		// breaks every test here.
		Field field = ThreadPoolManagerUtil.class.getDeclaredField("serivce");
		field.setAccessible(true);
		return (ThreadPoolExecutor) field.get(ThreadPoolManagerUtil.getinstance());
	}

	/** Requests the app has handed to its request threads so far. */
	public static long requests() throws Exception {
		// Counts every task ever submitted, so tests compare values taken before and after an
		// action.
		return pool().getTaskCount();
	}

	/** Runs the main looper until the app's request threads are idle and nothing is left to do. */
	public static void settle() throws Exception {
		ThreadPoolExecutor pool = pool();
		// 15 s cap, so a request that never ends stops the wait instead of hanging; the assertions
		// after it then fail.
		long end = System.currentTimeMillis() + 15000;
		boolean busy;
		do {
			// Background requests run while this thread sleeps; their results reach the main
			// looper only when it is idled below.
			while (pool.getCompletedTaskCount() < pool.getTaskCount() && System.currentTimeMillis() < end) {
				Thread.sleep(10);
			}
			// Delivers results posted by finished requests; that work may itself submit further
			// requests.
			shadowOf(Looper.getMainLooper()).idle();
			// Hence the loop repeats until an idle pass leaves no unfinished task.
			busy = pool.getCompletedTaskCount() < pool.getTaskCount();
		} while (busy && System.currentTimeMillis() < end);
	}

	/** Creates and shows the activity that {@code from} last asked for, or returns null. */
	public static Activity startNext(Activity from) throws Exception {
		// Takes the recorded intent off the queue: a second call returns the next one, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume, with the intent's extras available to the new
		// activity.
		Activity next = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return next;
	}

	/** The texts of the shown text views of a screen, in layout order. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		// isShown also needs every ancestor visible; empty texts are left out.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Shows tab {@code tab} of the home screen and lets it load (the app reloads a tab 10 ms after the change). */
	public static void showTab(Activity home, int tab) throws Exception {
		((TabHost) home.findViewById(R.id.home_tabhost)).setCurrentTab(tab);
		settle();
		// settle does not move the clock; this passes the 10 ms delay before the tab reloads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		settle();
	}

	/** Picks row {@code position} of the pop-up list the app showed last. */
	public static void pickInPopup(int listViewId, int position) throws Exception {
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView list = (ListView) content.findViewById(listViewId);
		// ListView children exist only after a layout; without this getChildAt(position) can
		// return null.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		settle();
	}

	/** Logs in through the login screen on server {@code server} of the list; returns the home screen. */
	public static Activity logIn(String user, String password, int server) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		settle();
		login.findViewById(R.id.login_tv_networkServer).performClick();
		pickInPopup(R.id.login_list_networkserver, server);
		((EditText) login.findViewById(R.id.login_et_username)).setText(user);
		((EditText) login.findViewById(R.id.login_et_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		settle();
		return startNext(login);
	}
}
