/*
 * Covers the account screens: login, binding an account to the logged-in mobile, unbinding, and
 * the person center reached from home. Screens are built directly from intents; submit fills two
 * fields and taps a button. waitFor polls until the background reply has been applied on the main
 * looper. Results are read from AccountMgr, from the per-mobile bind flag in shared preferences,
 * from toasts, and from which activity was started.
 */
package cn.welravia.wisdom.city.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.CityTestSupport;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

	/**
	 * The application context, used both for building intents and for reading preferences.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void noAccount() {
		// Runs before every test, so each starts from the same AccountMgr state, whatever an
		// earlier test bound or logged in.
		AccountMgr.getInstance().refreshXmuAccount(null);
	}

	/**
	 * Up to 500 rounds of a 20 ms sleep followed by a looper idle, about ten seconds in all, then
	 * asserts. Sleeping first gives the background request time before its posted result is run.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Sets both fields before the click, since the screen reads them when the button is tapped.
	 */
	private static void submit(Activity a, int button, int first, String firstText, int second, String secondText) {
		((EditText) a.findViewById(first)).setText(firstText);
		((EditText) a.findViewById(second)).setText(secondText);
		a.findViewById(button).performClick();
	}

	/**
	 * The key is "k_bind_account" followed by the mobile digits. The unbind test pre-sets the same
	 * key for its mobile.
	 */
	private boolean bindFlag(String mobile) {
		return SharedPreferencesUtil.getBoolean(context, "k_bind_account" + mobile);
	}

	/** Bind without a mobile leads to login, a right login stores the mobile and goes back to bind. */
	@Test
	public void bindWithoutMobileLogsInAndReturnsToBind() throws Exception {
		// With k_bind_tag set and no mobile stored, the bind screen sends the user to login and
		// finishes itself right away.
		Intent bindIntent = new Intent(context, BindAccountActivity.class).putExtra("k_bind_tag", true);
		BindAccountActivity bind = start(BindAccountActivity.class, bindIntent);
		Intent toLogin = shadowOf(bind).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(bind.isFinishing());

		LoginActivity login = start(LoginActivity.class, toLogin);
		submit(login, R.id.login, R.id.mobile, "13800000001", R.id.password, "123456");
		// Login finishes only after a successful reply, so isFinishing marks the end of the
		// request.
		waitFor(login::isFinishing);
		assertEquals("13800000001", AccountMgr.getInstance().getMobile(context));
		// After a successful login, the login screen itself starts bind again.
		assertEquals(BindAccountActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	/** Home → 个人中心 → 绑定账号 opens bind; 退出 closes every open screen. */
	@Test
	public void homeOpensPersonCenterWhoseEntriesBindAndExit() {
		HomePageActivity home = CityTestSupport.toHome();
		// The user_center button starts PersonCenterActivity; its intent is taken from home's
		// shadow and used to build the center.
		home.findViewById(R.id.user_center).performClick();
		PersonCenterActivity center = start(PersonCenterActivity.class, shadowOf(home).getNextStartedActivity());
		center.findViewById(R.id.personcenter_relevance).performClick();
		Intent toBind = shadowOf(center).getNextStartedActivity();
		assertEquals(BindAccountActivity.class.getName(), toBind.getComponent().getClassName());
		// The bind intent carries the center's title as k_return_title, which the bind screen
		// shows on its return button.
		assertEquals("个人中心", toBind.getStringExtra("k_return_title"));

		center.findViewById(R.id.personcenter_btn_eixt).performClick();
		// Exiting finishes every open screen; idling runs the queued work so both home and the
		// center report finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertTrue(center.isFinishing());
	}

	/** A city screen shows the caller's return title, and 返回 closes it. */
	@Test
	public void returnShowsTheCallersTitleAndCloses() {
		// A mobile is stored so that the bind screen has one and does not send the user to login.
		AccountMgr.getInstance().setMobile(context, "13800000001");
		BindAccountActivity bind = start(BindAccountActivity.class, new Intent(context, BindAccountActivity.class)
				.putExtra("k_return_title", "个人中心"));
		TextView back = bind.findViewById(R.id.btn_return);
		// The return button shows the text passed in k_return_title.
		assertEquals("个人中心", back.getText().toString());
		back.performClick();
		assertTrue(bind.isFinishing());
	}

	@Test
	public void loginEmptyFieldsShakeAndWrongPasswordShowsServerMessage() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent(context, LoginActivity.class));
		EditText mobile = login.findViewById(R.id.mobile);
		EditText password = login.findViewById(R.id.password);
		// A mobile of one space counts as empty: the field gets the empty-mobile error text and an
		// animation is set on it.
		submit(login, R.id.login, R.id.mobile, " ", R.id.password, "123456");
		assertEquals(login.getString(R.string.login_mobile_empty), mobile.getError().toString());
		assertTrue(mobile.getAnimation() != null);
		// An empty password gets its own error and animation on the password field.
		submit(login, R.id.login, R.id.mobile, "13800000001", R.id.password, "");
		assertEquals(login.getString(R.string.login_password_empty), password.getError().toString());
		assertTrue(password.getAnimation() != null);

		// The server rejects this password; its message is shown as a toast, login stays open and
		// no mobile is stored.
		submit(login, R.id.login, R.id.mobile, "13800000001", R.id.password, "000000");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(AccountMgr.getInstance().getMobile(context));
	}

	/** A right account binds, closes the screen, sets the flag and keeps the bound account. */
	@Test
	public void bindKeepsTheBoundAccount() throws Exception {
		AccountMgr.getInstance().setMobile(context, "13800000001");
		BindAccountActivity bind = start(BindAccountActivity.class, new Intent(context, BindAccountActivity.class));
		// The server accepts this account and password for the stored mobile. The wait is on the
		// bind flag because it is set when binding succeeds.
		submit(bind, R.id.bind_account_btn, R.id.bind_account_no, "zhangsan", R.id.bind_account_password, "zs2024");
		waitFor(() -> bindFlag("13800000001"));
		assertTrue(bind.isFinishing());
		// The bound login name is then kept in AccountMgr.
		assertEquals("zhangsan", AccountMgr.getInstance().getLoginName());
	}

	@Test
	public void bindEmptyAccountShakesAndWrongPasswordShowsServerMessage() throws Exception {
		AccountMgr.getInstance().setMobile(context, "13800000003");
		BindAccountActivity bind = start(BindAccountActivity.class, new Intent(context, BindAccountActivity.class));
		// An empty account number gets the empty-number error on its field.
		submit(bind, R.id.bind_account_btn, R.id.bind_account_no, "", R.id.bind_account_password, "ww2024");
		EditText no = bind.findViewById(R.id.bind_account_no);
		assertEquals(bind.getString(R.string.bind_stu_no_empty), no.getError().toString());

		// With a wrong password, the server's message is toasted, the screen stays open and the
		// flag for this mobile stays false.
		submit(bind, R.id.bind_account_btn, R.id.bind_account_no, "wangwu", R.id.bind_account_password, "bad");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(bind.isFinishing());
		assertFalse(bindFlag("13800000003"));
	}

	/** Unbinding shows the result view and clears the flag and account; its buttons open bind and login. */
	@Test
	public void unbindShowsResultAndClearsBinding() throws Exception {
		AccountMgr.getInstance().setMobile(context, "13800000002");
		// Pre-sets the bind flag for this mobile so that unbinding has a flag to clear.
		SharedPreferencesUtil.setBoolean(context, "k_bind_account13800000002", true);
		UnBindAccountActivity unbind = start(UnBindAccountActivity.class, new Intent(context, UnBindAccountActivity.class));
		submit(unbind, R.id.unbind_account_btn, R.id.bind_account_no, "lisi", R.id.bind_account_password, "ls2024");
		View result = unbind.findViewById(R.id.unbind_result_layout);
		// On success, the result layout replaces the form, the flag is cleared and no login name
		// remains.
		waitFor(() -> result.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, unbind.findViewById(R.id.unbind_layout).getVisibility());
		assertFalse(bindFlag("13800000002"));
		assertNull(AccountMgr.getInstance().getLoginName());

		// The result view offers two ways on: binding a new account opens bind, and binding a new
		// phone opens login.
		unbind.findViewById(R.id.bind_new_account).performClick();
		assertEquals(BindAccountActivity.class.getName(),
				shadowOf(unbind).getNextStartedActivity().getComponent().getClassName());
		unbind.findViewById(R.id.bind_new_phone).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(unbind).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unbindOfAnAccountNotBoundHereKeepsTheForm() throws Exception {
		// The server holds no binding between this account and this mobile. The refusal is
		// toasted, and the form stays in place with the result hidden.
		AccountMgr.getInstance().setMobile(context, "13800000003");
		UnBindAccountActivity unbind = start(UnBindAccountActivity.class, new Intent(context, UnBindAccountActivity.class));
		submit(unbind, R.id.unbind_account_btn, R.id.bind_account_no, "wangwu", R.id.bind_account_password, "ww2024");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该账号未绑定此手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, unbind.findViewById(R.id.unbind_layout).getVisibility());
		assertEquals(View.GONE, unbind.findViewById(R.id.unbind_result_layout).getVisibility());
	}
}
