/*
 * Lists a plain-text widget's rows in an AdapterView, one inflated widget_plaintext_item per row
 * showing that row's title. The list passed in is kept as given, not copied, so later changes to
 * it show once the view redraws.
 */
package cn.welravia.wisdom.city.home.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.widget.entity.PlainTextEntity;

import java.util.List;

/**
 * 纯文本组件列表adapter：每项一行文字
 */
public class PlainTextAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final List<PlainTextEntity.PlainTextData> mList;

	/**
	 * The title is the widget's; each row shows its own text.
	 */
	public PlainTextAdapter(Context context, List<PlainTextEntity.PlainTextData> list, String title) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view simply draws nothing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are and only the title text is reset, so every piece of
		// row content must be set here.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_plaintext_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.plaintext_title)).setText(mList.get(position).getTitle());
		return convertView;
	}
}
