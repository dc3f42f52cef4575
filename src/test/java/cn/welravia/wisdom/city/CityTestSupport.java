package cn.welravia.wisdom.city;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.welravia.wisdom.city.home.HomePageActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the city app from its start as a user does, waiting for its background requests.
 */
public final class CityTestSupport {

	private CityTestSupport() {
	}

	/** Runs the main looper until the condition holds (background tasks finish meanwhile). */
	public static void await(BooleanSupplier condition) {
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	public static Intent awaitStarted(Activity activity) {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Starts the launcher screen and returns what it opens after the splash. */
	public static Intent startWelcome() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.SPLASH_TIME));
		return shadowOf(welcome).getNextStartedActivity();
	}

	/** First run: welcome, the guide's "start", then the home page it opens. */
	public static HomePageActivity toHome() {
		NewbieGuidActivity guide = Robolectric.buildActivity(NewbieGuidActivity.class, startWelcome()).setup().get();
		guide.findViewById(R.id.newbie_start_btn).performClick();
		return Robolectric.buildActivity(HomePageActivity.class, awaitStarted(guide)).setup().get();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
