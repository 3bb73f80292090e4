package z3;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * The pinyin4j options AreaSelectActivity puts into the format holder for PrefsUtil.toPinyin.
 */
public class PinyinOption {

    public static final HanyuPinyinCaseType DEFAULT_STYLE = HanyuPinyinCaseType.LOWERCASE;
    public static final HanyuPinyinToneType WITHOUT_TONE = HanyuPinyinToneType.WITHOUT_TONE;
}
