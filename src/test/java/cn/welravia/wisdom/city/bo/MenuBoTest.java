/*
 * Checks that asking MenuBo for the menu version already stored leaves MenuMgr's menus unchanged.
 * The test reaches home through the guide so that menus exist. It then sends a request with the
 * current city code and stored version, and waits on the main looper until the callback has
 * recorded a reply.
 */
package cn.welravia.wisdom.city.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.welravia.stub.StubServer;
import cn.welravia.wisdom.city.CityTestSupport;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.home.HomePageActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MenuBoTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void currentVersionKeepsTheStoredMenus() {
		HomePageActivity home = CityTestSupport.toHome();
		MenuMgr menus = MenuMgr.getInstance();
		String city = menus.getCityCode(home);
		// The callback writes the reply and the await lambda reads it. Both lambdas need an
		// effectively final holder, so a plain local variable would not compile.
		AtomicReference<BaseResp> reply = new AtomicReference<BaseResp>();
		MenuBo bo = new MenuBo(home);
		bo.setHttpCallBack(new HttpCallBack<BaseResp>() {
			public void call(BaseResp resp) {
				reply.set(resp);
			}

			public void onNetWorkError() {
			}

			public void progress(Object... values) {
			}
		});
		// Sending the version MenuMgr already holds asks the server for the version the app has.
		bo.request(home, city, menus.getMenuVer(home, city));
		CityTestSupport.await(() -> reply.get() != null);

		assertTrue(reply.get().isSuccess());
		// After the reply, the counts are the same as those the guide stored: four first-level
		// menus and two third-level items under "m_gov".
		assertEquals(4, menus.getFirstMenu(home).size());
		assertEquals(2, menus.getThirdMenu(home, "m_gov").size());
	}
}
