/*
 * Maps string ids to the view classes that render them, so an id can be resolved with getViewType
 * and its class passed on through getClazz, as ViewFactory does. Lookup is a linear scan in
 * declaration order. The setters mutate the shared enum constants, which changes the mapping for
 * every caller in the process.
 */
package cn.welravia.contacts.custom.enums;

import cn.welravia.contacts.custom.views.DateView;
import cn.welravia.contacts.custom.views.DateYYMMView;
import cn.welravia.contacts.custom.views.EditViewCH;
import cn.welravia.contacts.custom.views.EditViewEN;
import cn.welravia.contacts.custom.views.EditViewEmail;
import cn.welravia.contacts.custom.views.EditViewEnNum;
import cn.welravia.contacts.custom.views.EditViewMobile;
import cn.welravia.contacts.custom.views.EditViewNum;
import cn.welravia.contacts.custom.views.ListButton;
import cn.welravia.contacts.custom.views.PassWordView;

/**
 * View类型
 */
public enum ViewType {

	DATE("qitDate", DateView.class), DATE_YYMM("qitDateMonth",
			DateYYMMView.class), TEXT_EN("qitTextEn", EditViewEN.class), TEXT_CH(
			"qitTextCh", EditViewCH.class), TEXT_NUMBER("qitTextNumber",
			EditViewNum.class), TEXT_EN_NUMBER("qitTextEnNumber",
			EditViewEnNum.class), LIST("qitList", ListButton.class), TEXT_MOBILE(
			"qitTextMobile", EditViewMobile.class), TEXT_EMAIL(
			"qitTextEmail", EditViewEmail.class), PASSWORD("qitPassword",
			PassWordView.class);

	private String id;
	private Class clazz;

	ViewType(String id, Class clazz) {
		this.id = id;
		this.clazz = clazz;
	}

	/**
	 * 获取View类型
	 * 
	 * @param id
	 * @return 未找到时返回null
	 */
	public static ViewType getViewType(String id) {
		for (ViewType viewType : ViewType.values()) {
			// equals is called on the stored id, so a null argument matches nothing and the method
			// returns null. If setId gives two constants the same id, the one declared first wins.
			if (viewType.getId().equals(id)) {
				return viewType;
			}
		}
		return null;
	}

	public String getId() {
		return id;
	}

	/**
	 * Enum constants are singletons, so a new id here changes what every later getViewType call
	 * resolves.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

}
