package cn.welravia.animation;

import android.app.Activity;

import cn.welravia.wisdom.city.R;

/**
 * Activity切换动画
 */
public class ActivityAnimation {

	/**
	 * A new screen slides in from the right.
	 */
	public static void PendingTransitionIn(Activity activity) {
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * The home page fades in.
	 */
	public static void HomePendingTransitionIn(Activity activity) {
		activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	/**
	 * A closing screen slides out to the right.
	 */
	public static void HomePendingTransitionOut(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
