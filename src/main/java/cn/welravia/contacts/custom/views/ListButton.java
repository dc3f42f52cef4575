/*
 * Choice field whose options come from its hint: setMyHint both sets the hint and splits it into
 * the list shown on click.
 */
package cn.welravia.contacts.custom.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 列表字段：点击弹出选项列表，选中的一项写入。选项即字段的提示文字（queryPlaceholder），以逗号分隔
 */
public class ListButton extends BaseTextView implements View.OnClickListener {

	/**
	 * Until setMyHint runs, a click shows no options.
	 */
	private String[] mItems = new String[0];

	public ListButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	@Override
	public void setMyHint(String hintText) {
		super.setMyHint(hintText);
		// Splits on ASCII or full-width commas, so A,B，C gives three options.
		mItems = hintText == null ? new String[0] : hintText.split("[,，]");
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(getContext()).setItems(mItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				setText(mItems[which]);
			}
		}).show();
	}
}
