package cn.welravia.wisdom.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.welravia.wisdom.city.test.OrmliteSampleNoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void exitAppFinishesEveryOpenScreen() {
		OrmliteSampleNoBaseActivity first = Robolectric.buildActivity(OrmliteSampleNoBaseActivity.class).setup().get();
		OrmliteSampleNoBaseActivity second = Robolectric.buildActivity(OrmliteSampleNoBaseActivity.class).setup().get();
		second.exitApp();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
