/*
 * Loads the city menus in two requests sharing one callback: the first-level menus from
 * URL_HOME_MENU, then the lower menus from URL_MENU with the same city code and menu version.
 * setHttpCallBack must be called before the replies arrive, since icall is used without a check.
 */
package cn.welravia.wisdom.city.bo;

import android.app.Activity;
import android.content.Context;

import cn.welravia.wisdom.base.BaseBo;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.MenuEntity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜单Bo：先取一级菜单再取下级菜单，都成功后由MenuMgr保存；回调得到最后一次或第一次失败的应答
 */
public class MenuBo extends BaseBo {

	public MenuBo(Activity activity) {
		super(activity);
	}

	public void setHttpCallBack(HttpCallBack<BaseResp> call) {
		icall = call;
	}

	public void request(Context context, String cityCode, String menuVer) {
		post(Config.UrlConfig.URL_HOME_MENU, cityCode, menuVer, new MenuCallBack(context, cityCode, menuVer));
	}

	private void post(String url, String cityCode, String menuVer, MenuCallBack call) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_code", cityCode);
		params.put("menu_ver", menuVer);
		CommonTask task = CommonTask.newInstance(call, MenuEntity.class);
		task.setParams(params, url);
		task.execute();
	}

	class MenuCallBack implements HttpCallBack<BaseResp> {
		private final Context mContext;
		private final String mCityCode;
		private final String mMenuVer;
		/** The first-level reply, null while it is awaited. */
		private MenuEntity mFirst;

		MenuCallBack(Context context, String cityCode, String menuVer) {
			mContext = context;
			mCityCode = cityCode;
			mMenuVer = menuVer;
		}

		@Override
		public void call(BaseResp resp) {
			// The first success is held, and the same callback posts the second request; a set
			// mFirst is what marks the next reply as the lower menus.
			if (resp.isSuccess() && mFirst == null) {
				mFirst = (MenuEntity) resp.getObj();
				post(Config.UrlConfig.URL_MENU, mCityCode, mMenuVer, this);
				return;
			}
			if (resp.isSuccess()) {
				// Both replies are saved together; a failed first reply goes straight to icall
				// with nothing saved.
				MenuMgr.getInstance().saveMenus(mContext, mCityCode, mFirst, (MenuEntity) resp.getObj());
			}
			icall.call(resp);
		}

		@Override
		public void onNetWorkError() {
			// A network error in either request ends the sequence.
			icall.onNetWorkError();
		}

		@Override
		public void progress(Object... values) {
		}
	}
}
