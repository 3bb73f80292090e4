/*
 * Area-code entry, serializable so it can be passed in intents; ComparatorPY orders entries by
 * pinyin name, ignoring case.
 */
package quavatra.qh.com.quavatra.bean;

import java.io.Serializable;
import java.util.Comparator;

public class AreaPhoneBean implements Serializable {

	public String name;
	public String name_py;//中文拼音
	public int code;
	public String en_name;
	public String locale;//缩写名
	public String fisrtSpell;//首字母

	public static class ComparatorPY implements Comparator<AreaPhoneBean> {

		@Override
		public int compare(AreaPhoneBean o1, AreaPhoneBean o2) {
			// Throws if either entry's name_py is null.
			return o1.name_py.compareToIgnoreCase(o2.name_py);
		}

	}

}
