/*
 * Builds the view class that a ViewType maps to by reflection, through its public one-argument
 * Context constructor. Every checked reflection failure is printed and swallowed, so callers
 * receive null and must check for it.
 */
package cn.welravia.contacts.custom;

import android.content.Context;
import android.view.View;

import cn.welravia.contacts.custom.enums.ViewType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * View工厂类
 */
public class ViewFactory {

	/**
	 * 创建View
	 * 
	 * @param context
	 * @param viewType
	 * @return 创建失败时返回null
	 */
	public static View createView(Context context, ViewType viewType) {
		View view = null;
		try {
			// getConstructor finds only public constructors, so each mapped class needs a public
			// (Context) constructor; each view class shown here declares one.
			Constructor<?> constructor = viewType.getClazz()
					.getConstructor(Context.class);
			view = (View) constructor.newInstance(context);

		} catch (SecurityException e) {
			e.printStackTrace();

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return view;

	}
}
