/*
 * An ExpandableListView that draws one extra header view over its rows. On every scroll and
 * layout, configureHeaderView asks the adapter for the header state of the first visible row's
 * group. It then shows the header, hides it, or lays it out shifted up with lower alpha. The
 * header is inflated without being added as a child, so this class measures, lays out and draws it
 * by hand.
 */
package cn.welravia.contacts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.welravia.contacts.R;

/**
 * 分组标题固定在顶部的ExpandableListView：列表滚动时，当前分组的标题停在顶部，
 * 下一个分组到来时被向上推出。标题视图由contact_listview_child_head生成。
 */
public class TopFixedExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/**
	 * 由适配器实现，提供固定标题的状态与内容
	 */
	public interface ExpandableListViewHeaderAdapter {

		/** 隐藏固定标题 */
		int HEADER_GONE = 0;
		/** 固定标题显示在顶部 */
		int HEADER_VISIBLE = 1;
		/** 固定标题正被下一分组向上推 */
		int HEADER_PUSHED_UP = 2;

		/**
		 * 给出某位置对应的固定标题状态
		 */
		int getProvinceHeaderState(int groupPosition, int childPosition);

		/**
		 * 把分组的内容写入固定标题
		 */
		void configureProvinceHeader(View header, int groupPosition, int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private static final int MAX_ALPHA = 255;

	private View mHeaderView;
	private boolean mHeaderVisible;
	private int mHeaderWidth;
	private int mHeaderHeight;
	private ExpandableListViewHeaderAdapter mHeaderAdapter;

	public TopFixedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is false: the header is not a child, so the list never measures or draws it
		// on its own.
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.contact_listview_child_head, this, false);
		// The list listens to its own scroll; a later setOnScrollListener would replace this and
		// freeze the header.
		setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Adapters without the header interface leave the header hidden.
		mHeaderAdapter = adapter instanceof ExpandableListViewHeaderAdapter
				? (ExpandableListViewHeaderAdapter) adapter : null;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
		mHeaderWidth = mHeaderView.getMeasuredWidth();
		mHeaderHeight = mHeaderView.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
		configureHeaderView(getFirstVisiblePosition());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The header is drawn after the rows so it sits on top of them.
		if (mHeaderVisible) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/**
	 * 按首个可见项所在的分组更新固定标题
	 */
	public void configureHeaderView(int firstVisiblePosition) {
		if (mHeaderAdapter == null || getExpandableListAdapter() == null
				|| getExpandableListAdapter().getGroupCount() == 0) {
			mHeaderVisible = false;
			return;
		}
		// Turns the flat position into a group and a child; the child is -1 when the row is a
		// group row.
		long packed = getExpandableListPosition(firstVisiblePosition);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		int state = mHeaderAdapter.getProvinceHeaderState(group, child);
		if (state == ExpandableListViewHeaderAdapter.HEADER_VISIBLE) {
			mHeaderAdapter.configureProvinceHeader(mHeaderView, group, child, MAX_ALPHA);
			// This is only needed after a push-up has moved the header.
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
			}
			mHeaderVisible = true;
		} else if (state == ExpandableListViewHeaderAdapter.HEADER_PUSHED_UP) {
			// 本组最后一项的底边把标题向上推
			View first = getChildAt(0);
			int bottom = first == null ? mHeaderHeight : first.getBottom();
			// Example: a header 40 high with a first row bottom of 30 gives y -10 and alpha 255 *
			// 30 / 40 = 191; a bottom of 40 or more keeps y at 0 and full alpha.
			int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
			int alpha = mHeaderHeight == 0 ? MAX_ALPHA : MAX_ALPHA * (mHeaderHeight + y) / mHeaderHeight;
			mHeaderAdapter.configureProvinceHeader(mHeaderView, group, child, alpha);
			mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
			mHeaderVisible = true;
		} else {
			mHeaderVisible = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		configureHeaderView(firstVisibleItem);
		// Redraws so that dispatchDraw paints the header in its new state.
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
