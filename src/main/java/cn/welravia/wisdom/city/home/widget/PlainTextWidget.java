/*
 * Shows a list of text links on the home screen, fetched in two steps. setParams supplies the menu
 * id and title, and refresh then asks the platform, through CommonWidgetBo, for the widget
 * configuration. PlatFormCallback takes the data-source URL of the first entry and starts a second
 * request, whose result WapCallback passes to refreshData to fill the list. Any failure hides the
 * loading bar and shows a clickable prompt, which restarts the whole sequence. Tapping an item
 * reports the click and opens its link in BrowserActivity.
 */
package cn.welravia.wisdom.city.home.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.widget.ListNoScrollView;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.widget.adapter.PlainTextAdapter;
import cn.welravia.wisdom.city.home.widget.bo.CommonWidgetBo;
import cn.welravia.wisdom.city.home.widget.entity.CommonWidgetEntity;
import cn.welravia.wisdom.city.home.widget.entity.PlainTextEntity;
import cn.welravia.wisdom.city.web.BrowserActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PlainTextWidget extends BaseHomeWidget {

	private LinearLayout mPlainTextLayout;
	private LinearLayout mProgressBar;
	private ListNoScrollView mPlainListView;
	private PlainTextAdapter mPlainAdapter;
	private TextView mProgressTip;
	private TextView mErrorText;
	
	/**
	 * Both are replaced by each successful response in WapCallback.
	 */
	private PlainTextEntity mPlainTextEntity = new PlainTextEntity();
	private List<PlainTextEntity.PlainTextData> mPlainTextList = new ArrayList<PlainTextEntity.PlainTextData>();
	private String mMenuId;
	/**
	 * Sent as the widget type with both the configuration query and the click report.
	 */
	private String widgetType = "0";
	private CommonWidgetEntity.CommonWidgetData widgetData;
	private CommonWidgetEntity widgetEntity;
	private CommonWidgetBo widgetBo;
	private List<CommonWidgetEntity.CommonWidgetData> widgetList;
	/**
	 * Passed to the list adapter and used as the browser page title.
	 */
	private String mTitle;

	public PlainTextWidget(Context context) {
		super(context);
		initComponents();
	}

	public PlainTextWidget(Context context, AttributeSet attri) {
		super(context, attri);
		initComponents();
	}

	/**
	 * No parameters are sent; the full URL comes from the platform configuration, and the parsed
	 * PlainTextEntity goes to WapCallback.
	 */
	private void loadDataFromWap(String url) {
		CommonTask commonTask = CommonTask.newInstance(new WapCallback(), PlainTextEntity.class);
		commonTask.setParams(null, url);
		commonTask.execute();
	}

	/**
	 * The superclass has already inflated the layout, so these lookups succeed. The loading bar
	 * starts visible until a callback hides it.
	 */
	public void initComponents() {
		mPlainTextLayout = (LinearLayout) super.findViewById(R.id.widget_plaintext_layout);
		mProgressBar = (LinearLayout) super.findViewById(R.id.loading_bar);
		mPlainListView = (ListNoScrollView) super.findViewById(R.id.list_plaintext);
		mPlainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click report uses its own CommonWidgetBo with no callback, so its result is
				// ignored.
				new CommonWidgetBo(null, mContext).reportWidget(mMenuId, widgetType);
				PlainTextEntity.PlainTextData model = (PlainTextEntity.PlainTextData) parent.getAdapter().getItem(position);
				Intent it = new Intent(mContext, BrowserActivity.class);
				it.putExtra("k_return_title", mContext.getString(R.string.home_name));
				it.putExtra("url", model.getLink());
				it.putExtra("title", mTitle);
				// Needed because starting an activity from a Context that is not an Activity
				// requires a new task.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
			}
		});
		mProgressTip = (TextView) super.findViewById(R.id.loading_bar_tip);
		mErrorText = (TextView) super.findViewById(R.id.plaintext_reload);
		mErrorText.setOnClickListener(new OnReload());
		mProgressTip.setTextAppearance(mContext, R.style.white_title_14sp);
		mProgressTip.setText(mContext.getString(R.string.common_loading));
		mPlainListView.setDividerHeight(0);
		mProgressBar.setVisibility(View.VISIBLE);
		
	}

	@Override
	public int setContentView() {
		return R.layout.widget_plaintext;
	}

	@Override
	public void refresh() {
		// A new CommonWidgetBo is created on each call, and setParams must have run first so that
		// mMenuId is set.
		widgetBo = new CommonWidgetBo(new PlatFormCallback(), mContext);
		widgetBo.queryWidget(mMenuId, widgetType);
	}
	
	public void refreshData(List<PlainTextEntity.PlainTextData> dataList) {
		// An empty list shows the reload prompt. Otherwise the background becomes transparent and
		// a fresh adapter replaces the old one.
		if (dataList != null && dataList.size()==0) {
			mErrorText.setVisibility(View.VISIBLE);
			mErrorText.setText("暂无数据，点击刷新...");
		} else {
			mPlainTextLayout.setBackgroundColor(getResources()
					.getColor(R.color.transparent));
			mPlainAdapter = new PlainTextAdapter(mContext, dataList, mTitle);
			mPlainListView.setAdapter(mPlainAdapter);
		}

	}

	class PlatFormCallback implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			// The catch covers failures such as an unexpected type from getObj and shows the same
			// reload prompt.
			try{
				if (response.isSuccess()) {
					widgetEntity = (CommonWidgetEntity) response.getObj();
					if (widgetEntity != null) {
						widgetList = widgetEntity.getData();
						// Only the first widget entry is used. If the entity, list or entry is
						// missing, the loading bar is hidden and the reload prompt is shown.
						if (widgetList != null && widgetList.size()>0) {
							widgetData = widgetList.get(0);
							if (widgetData != null) {
								String datasourceUrl = widgetData.getDatasourceUrl();
								if (!StringUtil.isEmpty(datasourceUrl)) {
									loadDataFromWap(datasourceUrl);
									// Returning here keeps the loading bar visible, because
									// WapCallback hides it when the second request finishes.
									return;
								}else {
									Log.d("从平台获取纯文本数据失败");
								}
							}
						}
					}
					mProgressBar.setVisibility(View.GONE);
					mErrorText.setVisibility(View.VISIBLE);
				} else {
					mProgressBar.setVisibility(View.GONE);
					mErrorText.setVisibility(View.VISIBLE);
					Log.d("从平台获取纯文本数据失败");
				}
			}
			catch(Exception e){
				mProgressBar.setVisibility(View.GONE);
				mErrorText.setVisibility(View.VISIBLE);
				Log.d("从平台获取纯文本数据失败");
			}
		}

		@Override
		public void progress(Object... values) {

		}

		/**
		 * Network errors hide the loading bar and show the reload prompt.
		 */
		@Override
		public void onNetWorkError() {
			mProgressBar.setVisibility(View.GONE);
			mErrorText.setVisibility(View.VISIBLE);
		}
	}

	class WapCallback implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			// The bar is hidden before the result is checked, so it disappears on both success and
			// failure.
			mProgressBar.setVisibility(View.GONE);
			if (response.isSuccess()) {
				mPlainTextEntity = (PlainTextEntity) response.getObj();
				if (mPlainTextEntity != null) {
					mPlainTextList = mPlainTextEntity.getData();
					refreshData(mPlainTextList);
				}
			} else {
				mErrorText.setVisibility(View.VISIBLE);
				Log.d("从wap获取数据失败");
			}
		}

		@Override
		public void progress(Object... values) {

		}

		@Override
		public void onNetWorkError() {
			mProgressBar.setVisibility(View.GONE);
			mErrorText.setVisibility(View.VISIBLE);
		}
	}
	
	class OnReload implements OnClickListener {
		
		@Override
		public void onClick(View v) {
			// The bar reappears and the prompt hides while the full platform-then-data sequence
			// runs again.
			mProgressBar.setVisibility(View.VISIBLE);
			mErrorText.setVisibility(View.GONE);
			refresh();
		}
	}
	
	/**
	 * Must be called before refresh, since both values are read by the requests and the click
	 * handler.
	 */
	public void setParams(String menuId, String title) {
		mMenuId = menuId;
		mTitle = title;
	}

}
