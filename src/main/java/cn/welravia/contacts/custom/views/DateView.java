/*
 * Date field that opens a picker on click and writes the picked date back as text. The same
 * SimpleDateFormat parses the current value to seed the picker and also formats the result, so the
 * written text uses the pattern that parsing expects.
 */
package cn.welravia.contacts.custom.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期字段：点击弹出日期选择框，选中的日期按年-月-日写入
 */
public class DateView extends BaseTextView implements View.OnClickListener {

	private final SimpleDateFormat mFormat;

	public DateView(Context context) {
		this(context, "yyyy-MM-dd");
	}

	/**
	 * Subclasses pass their own pattern here; the click listener is this view itself.
	 */
	protected DateView(Context context, String pattern) {
		super(context);
		mFormat = new SimpleDateFormat(pattern, Locale.CHINA);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 以当前值为初始日期，无值或无法解析时取今天
		final Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(mFormat.parse(getValue()));
		} catch (ParseException e) {
			// 保持今天
		}
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				calendar.set(year, month, day);
				setText(mFormat.format(calendar.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}
