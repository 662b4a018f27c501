/*
 * Turns a Chinese character into lowercase pinyin without tone marks using pinyin4j. The output
 * format is set once in the constructor and reused for every call.
 */
package cn.mirelia.panda.cache;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 文件名：PinyinHelper.java
 * 汉字转拼音（不带声调），用于通讯录排序
 */
public final class PinyinHelper {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinHelper() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * 一个字的拼音（多音字取第一个读音）；不是汉字时原样返回
	 */
	public String toPinyin(String character) {
		try {
			// Only the first character is looked up. An empty string throws
			// StringIndexOutOfBoundsException, which this catch block does not handle.
			String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(character.charAt(0), format);
			if (readings != null && readings.length > 0) {
				return readings[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		// Reached when pinyin4j has no reading or the format is rejected. The whole input comes
		// back unchanged, so "Bob" returns "Bob", not "b".
		return character;
	}
}
