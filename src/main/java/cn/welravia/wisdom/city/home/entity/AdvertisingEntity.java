/*
 * Holds the list of ads and travels through a Parcel by writing that list as one Serializable.
 * Each Advertising is a Serializable bean of strings read through getters.
 */
package cn.welravia.wisdom.city.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告：服务器的广告应答，也是广告页保存的状态
 */
public class AdvertisingEntity implements Parcelable {
	/**
	 * Starts empty, so getAdvs returns a list before any is set.
	 */
	private List<Advertising> advs = new ArrayList<Advertising>();

	public List<Advertising> getAdvs() {
		return advs;
	}

	public void setAdvs(List<Advertising> advs) {
		this.advs = advs;
	}

	@Override
	public int describeContents() {
		// The parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Copied into an ArrayList, which is Serializable whatever List type advs is; the elements
		// must be Serializable too.
		dest.writeSerializable(new ArrayList<Advertising>(advs));
	}

	public static final Parcelable.Creator<AdvertisingEntity> CREATOR = new Parcelable.Creator<AdvertisingEntity>() {
		@SuppressWarnings("unchecked")
		@Override
		public AdvertisingEntity createFromParcel(Parcel source) {
			AdvertisingEntity entity = new AdvertisingEntity();
			// Reads back the list written by writeToParcel, so the write and the read must stay in
			// step.
			entity.advs = (List<Advertising>) source.readSerializable();
			return entity;
		}

		@Override
		public AdvertisingEntity[] newArray(int size) {
			return new AdvertisingEntity[size];
		}
	};

	/**
	 * One ad: its image and the menu it opens.
	 */
	public static class Advertising implements Serializable {
		private static final long serialVersionUID = 1L;

		private String title;
		private String official_title;
		private String imgUrl;
		private String v6_android_img_url;
		private String item_type;
		private String pkg;
		private String cls;
		private String app_link;
		private String official_link;

		public String getTitle() {
			return title;
		}

		public String getOfficial_title() {
			return official_title;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getV6_android_img_url() {
			return v6_android_img_url;
		}

		public String getItem_type() {
			return item_type;
		}

		public String getPkg() {
			return pkg;
		}

		public String getCls() {
			return cls;
		}

		public String getApp_link() {
			return app_link;
		}

		public String getOfficial_link() {
			return official_link;
		}
	}
}
