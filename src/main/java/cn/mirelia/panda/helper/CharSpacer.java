/*
 * Builds a new string twice the input's length, writing each character followed by a space.
 */
package cn.mirelia.panda.helper;

/**
 * 每个字符后追加一个空格。
 * 
 */
public final class CharSpacer {

	public static String insertSpaces(String str) {
		int length = str.length();
		char[] newChars = new char[length << 1];
		int i = 0;
		int rear = 0;
		while (i < length) {
			newChars[rear] = str.charAt(i);
			rear++;
			newChars[rear] = ' ';
			// rear jumps to 2*i, so "ab" fills a, ' ', b, ' ' and returns "a b ".
			rear = ++i << 1;
		}
		return new String(newChars);
	}

}
