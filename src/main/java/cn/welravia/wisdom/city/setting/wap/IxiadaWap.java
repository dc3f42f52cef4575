/*
 * Fetches a list of results, shows them in a ListView through WapAdapter, and shows a retry text
 * view when loading fails. initData sets the title and calls startRequest, which creates one WapBo
 * bound to the icall callback on first use and shows the progress bar before sending. The callback
 * uses listView and errorAgain, which initComponents looks up. On success it flattens the nested
 * response into one list and installs a fresh adapter. On failure or network error it shows the
 * retry view, and a click on that view sends the request again.
 */
package cn.welravia.wisdom.city.setting.wap;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.setting.wap.WapEntity.WapResultEntity;
import cn.welravia.wisdom.city.setting.wap.WapEntity.WapResultEntity.WapMapResult;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class IxiadaWap extends WisdomCityActivity implements View.OnClickListener {
	private WapBo bo;
	private WapAdapter wapAdapter;
	private ListView listView;
	private TextView errorAgain;

	/**
	 * Success, failure and network error all end with the progress bar hidden, which balances the
	 * showProgressBar call in startRequest.
	 */
	private HttpCallBack<BaseResp> icall = new HttpCallBack<BaseResp>() {
		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {
				hideErrorAgain();
				WapEntity obj = (WapEntity) resp.getObj();
				// Every entity's result list is merged into one row list. For example, two
				// entities holding 2 and 3 results give 5 rows, and a null obj, relist or result
				// adds nothing. An empty list still gets an adapter, which then shows no rows.
				List<WapMapResult> list = new ArrayList<WapMapResult>();
				List<WapResultEntity> relist = obj != null ? obj.relist : null;
				if (obj != null && relist != null && relist.size() > 0) {

					for (WapResultEntity entity : relist) {
						List<WapMapResult> result = entity.getResult();
						if (result != null && result.size() > 0) {
							for (WapMapResult result2 : result) {
								list.add(result2);
							}
						}
					}

				}
				wapAdapter = new WapAdapter(mActivity, list);
				listView.setAdapter(wapAdapter);
			} else {
				showErrorAgain();
			}
			hideProgressBar();
		}

		@Override
		public void onNetWorkError() {
			hideProgressBar();
			showErrorAgain();
		}

		@Override
		public void progress(Object... values) {
		}
	};

	private void hideErrorAgain() {
		errorAgain.setVisibility(View.GONE);
	}

	private void showErrorAgain() {
		errorAgain.setVisibility(View.VISIBLE);
	}

	private void startRequest() {
		if (bo == null) {
			bo = new WapBo(mActivity, icall);
		}
		showProgressBar();
		bo.startRequest();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_common_wap;
	}

	@Override
	protected void initComponents() {
		this.listView = (ListView) findViewById(R.id.wap_result_listview);
		this.listView.setClickable(true);
		this.errorAgain = (TextView) findViewById(R.id.get_wap_result_again);
		this.errorAgain.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(this.mActivity, R.id.top_title, "Wap结果测试");
		startRequest();
	}

	@Override
	public void onClick(View view) {
		if (R.id.get_wap_result_again == view.getId()) {
			startRequest();
		}
	}

}
