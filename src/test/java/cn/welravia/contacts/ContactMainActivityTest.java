package cn.welravia.contacts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welravia.contacts.activity.ContactMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactMainActivityTest extends ContactsTestBase {

	@Test
	public void withoutLoginNameShowsUserError() throws Exception {
		ContactMainActivity a = Robolectric.buildActivity(ContactMainActivity.class,
				new Intent()).setup().get();
		assertEquals("用户错误，请先绑定企业账号", ShadowToast.getTextOfLatestToast());
		View retry = a.findViewById(R.id.get_contact_data_again);
		waitFor(() -> retry.getVisibility() == View.VISIBLE);
	}
}
