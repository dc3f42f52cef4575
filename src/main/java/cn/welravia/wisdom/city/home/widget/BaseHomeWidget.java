/*
 * Base class for home-screen widgets. It inflates the subclass's layout into itself during
 * construction. Subclasses supply the layout id and a refresh routine that reloads their data.
 */
package cn.welravia.wisdom.city.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 
 * 首页组件基类
 * 
 */
abstract public class BaseHomeWidget extends LinearLayout {

	public Context mContext;
	public LayoutInflater mLayoutInflater;
	
	public BaseHomeWidget(Context context, AttributeSet attri) {
		super(context, attri);
		init(context);
	}
	
	public BaseHomeWidget(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) 
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This runs inside the superclass constructor, so setContentView must not depend on
		// subclass fields, which are not yet set. Attaching to this view lets subclasses call
		// findViewById right after super().
		mLayoutInflater.inflate(setContentView(), this, true);
	}

	/**
	 * 设置contentView
	 * @return
	 */
	abstract public int setContentView();

	/**
	 * 刷新内部数据
	 */
	abstract public void refresh();
	



}
