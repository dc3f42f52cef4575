/*
 * Side index bar that draws the letter array in equal vertical cells and maps the y of a touch to
 * a cell. While it is pressed it shows a scrollbar background and highlights the chosen letter.
 * The listener hears only when the chosen cell changes, so a drag within one cell fires once.
 */
package cn.welravia.contacts.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.welravia.contacts.R;

/**
 * 右侧字母索引条：竖排显示R.array.letter_array的字母，按下或滑过某个字母时通知监听者
 */
public class FFLetterListView extends View {

	/**
	 * 触摸的字母变化时回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private final String[] mLetters;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener mListener;
	/**
	 * -1 means no letter is chosen, which is the state after release.
	 */
	private int mChoose = -1;

	public FFLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLetters = context.getResources().getStringArray(R.array.letter_array);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// 12 times scaledDensity, which is 12sp in pixels.
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLetters.length == 0) {
			return;
		}
		float cell = (float) getHeight() / mLetters.length;
		for (int i = 0; i < mLetters.length; i++) {
			mPaint.setColor(i == mChoose ? Color.WHITE : Color.DKGRAY);
			// The baseline sits at 80% of each cell: with a 540-pixel height and 27 letters a cell
			// is 20 high and letter 3 sits at 76.
			canvas.drawText(mLetters[i], getWidth() / 2f, cell * i + cell * 0.8f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: y 250 on that bar gives 250 / 540 * 27 = 12.5, so cell 12; a y past the bottom
		// gives an index that the bounds check rejects.
		int index = mLetters.length == 0 || getHeight() == 0 ? -1
				: (int) (event.getY() / getHeight() * mLetters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			setBackgroundResource(R.drawable.contact_letter_scrollbar_bg);
			if (index != mChoose && index >= 0 && index < mLetters.length) {
				mChoose = index;
				if (mListener != null) {
					mListener.onTouchingLetterChanged(mLetters[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			mChoose = -1;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
