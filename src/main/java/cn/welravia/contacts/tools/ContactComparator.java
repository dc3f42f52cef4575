package cn.welravia.contacts.tools;

import cn.welravia.contacts.entity.ContactEntity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Orders contacts by name with a Chinese-locale Collator. As a side effect, it fills each entity's
 * userNamePinyin.
 */
public class ContactComparator implements Comparator<ContactEntity> {

	private Collator cmp = Collator.getInstance(Locale.CHINESE);

	@Override
	public int compare(ContactEntity lhs, ContactEntity rhs) {
		
		/**
		 * 进行拼音处理
		 */
		setPinYin(lhs);
		setPinYin(rhs);
		return cmp.compare(lhs.getName() == null ? "" : lhs.getName(),
				rhs.getName() == null ? "" : rhs.getName());
	}
	
	private void setPinYin(ContactEntity data) {
		// The value is computed only once, while userNamePinyin is null. It holds the uppercase
		// first letter of the first pinyin reading of the name's first character, or "#" when
		// the name is empty or pinyin4j returns no reading, as for a digit or Latin letter.
		if (data.userNamePinyin == null) {
			String name = data.getName();
			String[] pinyin = name == null || name.isEmpty() ? null
					: PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
			if (pinyin == null) {
				data.userNamePinyin = "#";
			} else {
				data.userNamePinyin = String.valueOf(pinyin[0].toUpperCase()
						.charAt(0));
			}
		}
	}
}
