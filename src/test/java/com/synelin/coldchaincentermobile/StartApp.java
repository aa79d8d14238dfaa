package com.synelin.coldchaincentermobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.synelin.coldchaincentermobile.view.SplashActivity;

import java.time.Duration;

import coldchain.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the launcher activity against the back-end stand-in, lets the splash delay
 * pass, starts the screen the app asks for and prints it. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer backend = AppHost.startBackend();
		try {
			Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// Lets the one-second splash delay run out so the splash starts its next screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Follows each started screen until no further one is started; the last screen reached
			// is the one printed.
			for (Activity next = screen; next != null; next = AppHost.startNext(screen)) {
				screen = next;
			}
			System.out.println("Screen: " + screen.getClass().getSimpleName());
			System.out.println("Texts: " + AppHost.visibleTexts(screen.getWindow().getDecorView()));
		} finally {
			backend.stop();
		}
	}
}
