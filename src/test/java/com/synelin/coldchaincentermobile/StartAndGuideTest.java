/*
 * Drives the launcher activity and the guide screen on Robolectric's main looper, which runs
 * queued work only when the test idles it. splashOpens advances the clock around the splash's
 * one-second hand-off and reports which activity the splash asked to start. The first test runs it
 * before and after the isLogin preference is stored. The second pages the guide's ViewPager and
 * checks which indicator dot uses the focused drawable and when the dot row is hidden.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.view.GuideActivity;
import com.synelin.coldchaincentermobile.view.LoginActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's one-second splash and the three-page guide that leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndGuideTest {

	/** Lets the splash wait out its second and returns the screen it asked for. */
	private static String splashOpens() {
		long start = SystemClock.uptimeMillis();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The time taken by setup is subtracted, so the looper stops at 990 ms after the start
		// time taken above, just short of the one-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 990 - SystemClock.uptimeMillis()));
		// Nothing may have been started yet. peek leaves the started-activity queue untouched for
		// the read below.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Another 20 ms reaches 1010 ms after start, so the delayed start must have run now. The
		// two checks together pin the delay between 990 and 1010 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		return next.getComponent().getClassName();
	}

	@Test
	public void splashOpensGuideFirstThenLoginOnceLoggedIn() {
		// With no stored flag, the splash goes to the guide. After isLogin is saved as true, a
		// freshly built splash goes to login instead.
		assertEquals(GuideActivity.class.getName(), splashOpens());
		SharedPreferenceUtil.saveData(RuntimeEnvironment.getApplication(), "isLogin", true);
		assertEquals(LoginActivity.class.getName(), splashOpens());
	}

	private static int backgroundOf(View view) {
		// Compares drawables by the resource id the background was created from, which the shadow
		// records.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void assertFocusedDot(ViewGroup dots, int page) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Exactly the dot at page must use the focused shape, and every other dot the normal
			// one.
			assertEquals("dot " + i, i == page ? R.drawable.shape_dot_focused : R.drawable.shape_dot_normal,
					backgroundOf(dots.getChildAt(i)));
		}
	}

	@Test
	public void pagingMovesTheDotAndTheLastPageButtonOpensLogin() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guid_viewpage);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guid_dot_ll);
		// Three dots, one per guide page, with the first focused on open.
		assertEquals(3, dots.getChildCount());
		assertFocusedDot(dots, 0);

		pager.setCurrentItem(1);
		assertFocusedDot(dots, 1);
		assertEquals(View.VISIBLE, dots.getVisibility());
		pager.setCurrentItem(2);
		// The last page hides the dot row, and going back to page 0 must show it again.
		assertEquals(View.GONE, dots.getVisibility());
		pager.setCurrentItem(0);
		assertFocusedDot(dots, 0);
		assertEquals(View.VISIBLE, dots.getVisibility());

		pager.setCurrentItem(2);
		// The looper is advanced a second before the button is checked, so any delayed showing of
		// it on the last page has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View button = guide.findViewById(R.id.guid_btn);
		assertTrue(button.isShown());
		// The click must both start login and finish the guide.
		button.performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
