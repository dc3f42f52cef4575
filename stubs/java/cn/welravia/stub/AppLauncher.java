package cn.welravia.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part of the app's start, in place of an Android device: starts the stub server and
 * the contacts-provider stand-in, launches the app and follows each activity it starts, going back
 * to the one below when a screen closes. Each screen is drawn to target/screens/NN-Name.png and its
 * visible texts are printed, with those of the dialog showing over it. An intent with no component
 * (dial, SMS), which a device hands to another app, is printed and the screen stays. Options, as a
 * user's hands on the device:
 * -Dstart=A,B (activities the host starts one after the other; default WelcomeActivity),
 * -Dtype=id=text,... (typed into the field with that id when a screen shows it),
 * -Dclick=text,... (tapped on the view showing that text, in order, once it shows; looked for in
 * the dialog showing first, then on the screen).
 * Run: mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	private static final int MAX_STEPS = 40;

	private final File mDir = new File("target/screens");
	private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<ActivityController<? extends Activity>>();
	private int mShot;
	private String mToast;

	@Test
	public void start() throws Exception {
		StubServer.start();
		HostSetup.install();
		mDir.mkdirs();
		List<String> starts = list("start", "cn.welravia.wisdom.city.WelcomeActivity");
		List<String> types = list("type", "");
		List<String> clicks = list("click", "");
		Intent next = null;
		for (int step = 0; step < MAX_STEPS; step++) {
			if (next == null && mStack.isEmpty()) {
				if (starts.isEmpty()) {
					break;
				}
				next = new Intent().setClassName(RuntimeEnvironment.getApplication(), starts.remove(0));
			}
			if (next != null) {
				if (!mStack.isEmpty()) {
					mStack.peek().pause().stop();
				}
				mStack.push(Robolectric.buildActivity(activityClass(next), next).setup());
			}
			Activity activity = mStack.peek().get();
			settle();
			shoot(activity);
			next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() == null) {
				String body = next.getStringExtra("sms_body");
				System.out.println("[intent] " + next.getAction() + " " + next.getData() + (body == null ? "" : " " + body));
				next = null;
			}
			if (next != null) {
				continue;
			}
			if (activity.isFinishing()) {
				closeTop();
				continue;
			}
			View root = activity.getWindow().getDecorView();
			for (String t : new ArrayList<String>(types)) {
				int id = activity.getResources().getIdentifier(t.substring(0, t.indexOf('=')), "id", activity.getPackageName());
				View field = id == 0 ? null : root.findViewById(id);
				if (field instanceof EditText && field.isShown()) {
					((EditText) field).setText(t.substring(t.indexOf('=') + 1));
					types.remove(t);
				}
			}
			View dialog = dialogView();
			View target = clicks.isEmpty() || dialog == null ? null : find(dialog, clicks.get(0));
			if (target == null && !clicks.isEmpty()) {
				target = find(root, clicks.get(0));
			}
			if (target == null) {
				closeTop();
				continue;
			}
			System.out.println("[tap] " + clicks.remove(0));
			tap(target);
		}
	}

	/** Closes the top screen (and any closing below it) and goes back to the one below. */
	private void closeTop() {
		mStack.pop().pause().stop().destroy();
		while (!mStack.isEmpty() && mStack.peek().get().isFinishing()) {
			mStack.pop().destroy();
		}
		if (!mStack.isEmpty()) {
			mStack.peek().restart().start().resume();
		}
	}

	private static List<String> list(String property, String fallback) {
		List<String> items = new ArrayList<String>();
		for (String item : System.getProperty(property, fallback).split(",")) {
			if (!item.trim().isEmpty()) {
				items.add(item.trim());
			}
		}
		return items;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
	}

	/** Lets the main looper, timers and server replies run until the screen is still. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
		}
	}

	private static void tap(View v) {
		for (View child = v; child != null;) {
			ViewParent parent = child.getParent();
			if (child.isClickable()) {
				child.performClick();
				return;
			}
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int pos = list.getPositionForView(child);
				list.performItemClick(child, pos, list.getItemIdAtPosition(pos));
				return;
			}
			child = parent instanceof View ? (View) parent : null;
		}
	}

	/** The decor view of the latest shown dialog while it is showing, else null. */
	private static View dialogView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}

	/** The view showing the text, a clickable one (a button) before any other. */
	private static View find(View root, String text) {
		List<View> found = new ArrayList<View>();
		collect(root, text, found);
		for (View v : found) {
			if (v.isClickable()) {
				return v;
			}
		}
		return found.isEmpty() ? null : found.get(0);
	}

	private static void collect(View v, String text, List<View> found) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), text, found);
			}
		}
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
		View dialog = dialogView();
		if (dialog != null) {
			texts.clear();
			collect(dialog, texts);
			System.out.println("  [dialog] " + String.join(" | ", texts));
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(mToast)) {
			System.out.println("  [toast] " + toast);
		}
		mToast = toast;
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
