package cn.welravia.wisdom.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.welravia.wisdom.city.test.OrmliteSampleNoBaseActivity;
import cn.welravia.wisdom.skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void skinChangeRunsOnSkinAgainOnTheNextResume() {
		ActivityController<OrmliteSampleNoBaseActivity> controller = Robolectric
				.buildActivity(OrmliteSampleNoBaseActivity.class).setup();
		assertFalse(skinPending(controller.get()));
		controller.pause().resume();
		assertFalse(skinPending(controller.get()));

		SkinManager.notifySkinChanged();
		assertTrue(skinPending(controller.get()));
		controller.pause().resume();
		assertFalse(skinPending(controller.get()));

		controller.pause().stop().destroy();
		SkinManager.notifySkinChanged();
		assertFalse(skinPending(controller.get()));
	}

	private static boolean skinPending(BaseActivity activity) {
		return ReflectionHelpers.getField(activity, "mSkinChange");
	}
}
