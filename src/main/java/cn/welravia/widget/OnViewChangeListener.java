package cn.welravia.widget;

/**
 * Told by ScrollLayout which page is now shown.
 */
public interface OnViewChangeListener {
	void OnViewChange(int view);
}
