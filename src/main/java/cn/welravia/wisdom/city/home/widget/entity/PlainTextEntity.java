package cn.welravia.wisdom.city.home.widget.entity;

import java.util.List;

/**
 * A plain-text widget's data: rows of text, each with the page it opens.
 */
public class PlainTextEntity {
	private List<PlainTextData> data;

	public List<PlainTextData> getData() {
		return data;
	}

	public static class PlainTextData {
		private String title;
		private String link;

		public String getTitle() {
			return title;
		}

		public String getLink() {
			return link;
		}
	}
}
