package cn.welravia.wisdom.city.home.widget.entity;

import java.util.List;

/**
 * The widget platform's reply: the widgets of a menu, each with the address of its data.
 */
public class CommonWidgetEntity {
	private List<CommonWidgetData> data;

	public List<CommonWidgetData> getData() {
		return data;
	}

	public static class CommonWidgetData {
		private String datasourceUrl;

		public String getDatasourceUrl() {
			return datasourceUrl;
		}
	}
}
