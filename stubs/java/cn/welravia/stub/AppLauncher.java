package cn.welravia.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the app's start, in place of an Android device: starts the stub server and
 * the contacts-provider stand-in, launches WelcomeActivity and follows each activity the app
 * starts, as a user would see it. Each screen is drawn to target/screens/NN-Name.png and its
 * visible texts are printed. -Dclick="text1,text2" taps the views showing those texts, in order,
 * one a screen where found. Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	private static final int MAX_SCREENS = 12;

	private final File mDir = new File("target/screens");
	private int mShot;

	@Test
	public void start() throws Exception {
		StubServer.start();
		HostSetup.install();
		mDir.mkdirs();
		List<String> clicks = new ArrayList<String>();
		for (String c : System.getProperty("click", "").split(",")) {
			if (!c.trim().isEmpty()) {
				clicks.add(c.trim());
			}
		}
		Intent next = new Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(),
				"cn.welravia.wisdom.city.WelcomeActivity");
		for (int i = 0; i < MAX_SCREENS && next != null; i++) {
			ActivityController<? extends Activity> controller = Robolectric
					.buildActivity(activityClass(next), next).setup();
			Activity activity = controller.get();
			settle();
			shoot(activity);
			next = shadowOf(activity).getNextStartedActivity();
			if (next == null && !clicks.isEmpty()) {
				View target = find(activity.getWindow().getDecorView(), clicks.get(0));
				if (target != null) {
					clicks.remove(0);
					System.out.println("[tap] " + ((TextView) target).getText());
					tap(target);
					settle();
					shoot(activity);
					next = shadowOf(activity).getNextStartedActivity();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Lets the main looper, timers and server replies run until the screen is still. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(100);
		}
	}

	private static void tap(View v) {
		for (View child = v; child != null;) {
			ViewParent parent = child.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int pos = list.getPositionForView(child);
				list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
				return;
			}
			if (child.isClickable()) {
				child.performClick();
				return;
			}
			child = parent instanceof View ? (View) parent : null;
		}
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = find(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void shoot(Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(mDir, String.format("%02d-%s.png", ++mShot, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		System.out.println("[screen] " + activity.getClass().getName() + " -> " + file);
		System.out.println("  " + String.join(" | ", texts));
	}

	private static void collect(View v, List<String> texts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), texts);
			}
		}
	}
}
