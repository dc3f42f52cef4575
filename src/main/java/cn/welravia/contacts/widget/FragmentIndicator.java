/*
 * Builds a horizontal bar of four tappable tabs, each an icon stacked over a label, and keeps
 * exactly one of them styled as selected. A tap on a different tab first calls the registered
 * listener, then setIndicator restyles the old and new tabs and rewrites the activity's top bar
 * through TopUtil and ContactMgr flags. The top bar's edit and cancel buttons hand off to each
 * other: EditListener enters edit mode and installs a CancleListener, which leaves edit mode and
 * installs an EditListener again. The item array, current index, context, activity and selected
 * color are static, so every instance shares them and the most recently built bar overwrites them.
 */
package cn.welravia.contacts.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.contacts.R;
import cn.welravia.contacts.datamgr.ContactMgr;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.CommonUtils;

public class FragmentIndicator extends LinearLayout implements View.OnClickListener {

	/**
	 * While this is null, onClick ignores every tap, so the selection never changes by touch.
	 */
	private OnIndicateListener mOnIndicateListener;
	

	/**
	 * Opaque gray label color for unselected tabs.
	 */
	private final static int COLOR_UNSELECT = 0xFF888888;
	/**
	 * Not final because init reads it from the green color resource each time a bar is built.
	 */
	private static int COLOR_SELECT;
	
	/**
	 * Each icon and label gets a distinct tag so setIndicator can find it inside its item with
	 * findViewWithTag.
	 */
	private static final String TAG_ICON_0 = "icon_tag_0";
	private static final String TAG_ICON_1 = "icon_tag_1";
	private static final String TAG_ICON_2 = "icon_tag_2";
	private static final String TAG_ICON_3 = "icon_tag_3";
	
	private static final String TAG_TEXT_0 = "text_tag_0";
	private static final String TAG_TEXT_1 = "text_tag_1";
	private static final String TAG_TEXT_2 = "text_tag_2";
	private static final String TAG_TEXT_3 = "text_tag_3";
	
	/**
	 * Four items indexed by tab number, which is also the Integer tag set on each item.
	 */
	private static View[] mIndicators;
	/**
	 * onClick reads this to skip re-selecting the current tab, and setIndicator reads it to know
	 * which tab to reset.
	 */
	private static int mCurIndicator;
	protected static Context mContext;
	
	/**
	 * Set only when the context is an Activity; every TopUtil call in this class passes it.
	 */
	private static Activity mActivity;

	/**
	 * Always 0, so a new bar starts on the first tab, which init builds in its selected look.
	 */
	private int mDefaultIndicator = 0;

	/**
	 * Unlike the public constructor, this leaves the orientation at LinearLayout's default, which
	 * is horizontal.
	 */
	private FragmentIndicator(Context context) {
		super(context);
		init(context);
	}

	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		init(context);
	}

	/**
	 * Weight 1 on each item makes the four tabs share the bar's width equally.
	 */
	private View createIndicator(int img, int text, int color, String img_tag,
			String text_tag) {
		LinearLayout item = new LinearLayout(getContext());
		item.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1f);
		item.setLayoutParams(lp);
		item.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView imageView = new ImageView(getContext());
		imageView.setTag(img_tag);
		LayoutParams imageLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1f);
		imageView.setLayoutParams(imageLp);
		imageView.setImageResource(img);
		TextView textView = new TextView(getContext());
		textView.setTag(text_tag);
		LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1f);
		textView.setLayoutParams(textLp);
		textView.setTextColor(color);
		// The size is 20 px converted to sp through the static mContext, so init must set mContext
		// before it calls this.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				CommonUtils.convertPxToSp(mContext, 20.0f));
		textView.setText(text);
		item.addView(imageView);
		item.addView(textView);

		return item;

	}

	private void init(Context context) {
		mContext = context;
		if (context instanceof Activity) {
			mActivity = (Activity) context;
		}
		// Resets the shared selection, even if another bar had moved it.
		mCurIndicator = mDefaultIndicator;
		// Must run before tab 0 is created, because that tab is built with COLOR_SELECT.
		COLOR_SELECT = context.getResources().getColor(R.color.green);
		mIndicators = new View[4];
		// Tab 0 gets the down icon and pressed background while the others get normal ones, so the
		// look matches mCurIndicator = 0 without calling setIndicator.
		mIndicators[0] = createIndicator(R.drawable.contact_bottom_contacts_down,
				R.string.tab_contact, COLOR_SELECT, TAG_ICON_0, TAG_TEXT_0);
		mIndicators[0].setBackgroundResource(R.drawable.contact_bottom_lump_bg_dowm);
		// onClick casts this tag back to the tab number.
		mIndicators[0].setTag(0);
		mIndicators[0].setOnClickListener(this);
		this.addView(mIndicators[0]);
		
		mIndicators[1] = createIndicator(R.drawable.contact_bottom_search_normal,
				R.string.tab_search, COLOR_UNSELECT, TAG_ICON_1, TAG_TEXT_1);
		mIndicators[1].setBackgroundResource(R.drawable.contact_bottom_lump_bg);
		mIndicators[1].setTag(1);
		mIndicators[1].setOnClickListener(this);
		this.addView(mIndicators[1]);
		
		mIndicators[2] = createIndicator(R.drawable.contact_bottom_collect_normal,
				R.string.tab_collect, COLOR_UNSELECT, TAG_ICON_2, TAG_TEXT_2);
		mIndicators[2].setBackgroundResource(R.drawable.contact_bottom_lump_bg);
		mIndicators[2].setTag(2);
		mIndicators[2].setOnClickListener(this);
		this.addView(mIndicators[2]);
		
		mIndicators[3] = createIndicator(R.drawable.contact_bottom_more_normal,
				R.string.tab_more, COLOR_UNSELECT, TAG_ICON_3, TAG_TEXT_3);
		mIndicators[3].setBackgroundResource(R.drawable.contact_bottom_lump_bg);
		mIndicators[3].setTag(3);
		mIndicators[3].setOnClickListener(this);
		this.addView(mIndicators[3]);

	}

	/**
	 * Leaves edit mode for tab which: it restores the edit icon, blanks the right title and
	 * installs an EditListener. It then clears the edit, check-all, SMS, import and bottom-view
	 * flags before the refresh, so the list redraws in normal mode.
	 */
	protected static void notifyCancleDataSetChanged(int which) {
		TopUtil.updateRight(mActivity, R.id.top_right,
				R.drawable.contact_edit_btn_selector);
		TopUtil.updateTitle(mActivity, R.id.top_right_title, "");
		TopUtil.setOnclickListener(mActivity, R.id.top_right_layout,
				new EditListener(which));
		ContactMgr.getInstance().setEdit(false,which);
		ContactMgr.getInstance().setAllCheck(false);
		ContactMgr.getInstance().setSendAllSms(false);
		ContactMgr.getInstance().setImportLocal(false);
		ContactMgr.getInstance().setShowBottomEditView(false);
		ContactMgr.getInstance().notifyDataSetChanged();
	}
	/**
	 * Enters edit mode for tab which: the ContactMgr flags are set before the refresh so the list
	 * redraws with edit controls, and the right button becomes a cancel button wired to a
	 * CancleListener for the same tab.
	 */
	protected static void notifyDataSetChanged(int which) {
		ContactMgr.getInstance().setEdit(true,which);
		ContactMgr.getInstance().setShowBottomEditView(true);
		TopUtil.updateRight(mActivity, R.id.top_right,
				R.drawable.contact_cancle_btn_selector);
		TopUtil.updateRightTitle(mActivity, R.id.top_right_title, R.string.btn_cancle);
		TopUtil.setOnclickListener(mActivity, R.id.top_right_layout,
				new CancleListener(which));
		ContactMgr.getInstance().notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		if (mOnIndicateListener != null) {
			// The cast relies on this listener being attached only to the four items, each tagged
			// with an Integer from 0 to 3.
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				// Tapping the tab that is already selected does nothing. The listener runs before
				// setIndicator, so during onIndicate mCurIndicator still holds the old tab.
				if (mCurIndicator != tag) {
					mOnIndicateListener.onIndicate(v, 0);
					setIndicator(0);
				}
				break;
			case 1:
				if (mCurIndicator != tag) {
					mOnIndicateListener.onIndicate(v, 1);
					setIndicator(1);
				}
				break;
			case 2:
				if (mCurIndicator != tag) {
					mOnIndicateListener.onIndicate(v, 2);
					setIndicator(2);
				}
				break;
				
			case 3:
				if (mCurIndicator != tag) {
					mOnIndicateListener.onIndicate(v, 3);
					setIndicator(3);
				}
				break;
			default:
				break;
			}
		}

	}


	/**
	 * Top bar for the contacts tab: the title, an edit button, and an EditListener for tab 0.
	 */
	public void setFirstTopBar(){
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.tab_contact);
		TopUtil.updateRight(mActivity, R.id.top_right,
				R.drawable.contact_edit_btn_selector);
		TopUtil.setOnclickListener(mActivity, R.id.top_right_layout,
				new EditListener(0));
	}
	
	
	/**
	 * The more tab shows no right button and hides the bottom edit view.
	 */
	public void setFourthTopBar(){
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.tab_more);
		TopUtil.HideView(mActivity, R.id.top_right);
		ContactMgr.getInstance().setShowBottomEditView(false);
	}
	
	
	/**
	 * Example: with tab 2 current, setIndicator(0) gives tab 2 the normal collect icon and gray
	 * text, gives tab 0 the down icon and green text, then runs setFirstTopBar and sets
	 * mCurIndicator to 0. An index outside 0 to 3 throws at the array access below after the old
	 * tab has already been reset.
	 */
	public void setIndicator(int indicatorNo) {
		// Reset the currently selected tab to its unselected look
		mIndicators[mCurIndicator].setBackgroundResource(R.drawable.contact_bottom_lump_bg);
		switch (mCurIndicator) {
		case 0:
			((ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_0)).setImageResource(R.drawable.contact_bottom_contacts_normal);
			((TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_0)).setTextColor(COLOR_UNSELECT);
			break;
		case 1:
			((ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_1)).setImageResource(R.drawable.contact_bottom_search_normal);
			((TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_1)).setTextColor(COLOR_UNSELECT);
			break;
		case 2:
			((ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_2)).setImageResource(R.drawable.contact_bottom_collect_normal);
			((TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_2)).setTextColor(COLOR_UNSELECT);
			break;
		case 3:
			((ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_3)).setImageResource(R.drawable.contact_bottom_more_normal);
			((TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_3)).setTextColor(COLOR_UNSELECT);
			break;
		default:
			break;
		}
		mIndicators[indicatorNo].setBackgroundResource(R.drawable.contact_bottom_lump_bg_dowm);
		switch (indicatorNo) {
		case 0:
			((ImageView) mIndicators[indicatorNo].findViewWithTag(TAG_ICON_0)).setImageResource(R.drawable.contact_bottom_contacts_down);
			((TextView) mIndicators[indicatorNo].findViewWithTag(TAG_TEXT_0)).setTextColor(COLOR_SELECT);
			setFirstTopBar();
			break;
		case 1:
			((ImageView) mIndicators[indicatorNo].findViewWithTag(TAG_ICON_1)).setImageResource(R.drawable.contact_bottom_search_down);
			((TextView) mIndicators[indicatorNo].findViewWithTag(TAG_TEXT_1)).setTextColor(COLOR_SELECT);
			setSecondTopBar();
			break;
		case 2:
			((ImageView) mIndicators[indicatorNo].findViewWithTag(TAG_ICON_2)).setImageResource(R.drawable.contact_bottom_collect_down);
			((TextView) mIndicators[indicatorNo].findViewWithTag(TAG_TEXT_2)).setTextColor(COLOR_SELECT);
			setThirdTopBar();
			break;
		case 3:
			((ImageView) mIndicators[indicatorNo].findViewWithTag(TAG_ICON_3)).setImageResource(R.drawable.contact_bottom_more_down);
			((TextView) mIndicators[indicatorNo].findViewWithTag(TAG_TEXT_3)).setTextColor(COLOR_SELECT);
			setFourthTopBar();
			break;
		default:
			break;
		}
		// Updated last, because the reset switch above needs the old index.
		mCurIndicator = indicatorNo;
	}

	public void setOnIndicateListener(OnIndicateListener listener) {
		mOnIndicateListener = listener;
	}

	/**
	 * Receives the view tapped and its tab number, from 0 to 3.
	 */
	public static interface OnIndicateListener {
		void onIndicate(View v, int which);
	}


	/**
	 * The search tab shows no right button.
	 */
	public void setSecondTopBar() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.tab_search);
		TopUtil.HideView(mActivity, R.id.top_right);
		ContactMgr.getInstance().setShowBottomEditView(false);
	}
	/**
	 * The collect tab shows an edit button only while ContactMgr reports isCollectTabEdit;
	 * otherwise the button is hidden.
	 */
	public void setThirdTopBar() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.tab_collect);
		if(ContactMgr.getInstance().isCollectTabEdit()){
			TopUtil.updateRight(mActivity,R.id.top_right, R.drawable.contact_edit_btn_selector);
			TopUtil.setOnclickListener(mActivity, R.id.top_right_layout, new EditListener(2));

		}else{
			TopUtil.HideView(mActivity, R.id.top_right);
		}
		ContactMgr.getInstance().setShowBottomEditView(false);
	}

	
	/**
	 * Holds the tab number so cancel clears edit mode for the same tab that entered it.
	 */
	static class CancleListener implements View.OnClickListener{
		int which;

		public CancleListener(int which) {
			super();
			this.which = which;
		}

		@Override
		public void onClick(View v) {
			notifyCancleDataSetChanged(which);
		}
		
	}

	/**
	 * Holds the tab number passed on to ContactMgr.setEdit when edit mode starts.
	 */
	static class EditListener implements View.OnClickListener{
		int which;
		public EditListener(int which) {
			super();
			this.which = which;
		}
		@Override
		public void onClick(View v) {
			notifyDataSetChanged(which);
		}}

}
