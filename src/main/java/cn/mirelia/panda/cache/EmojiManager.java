/*
 * Loads emoji definitions from an asset list into a tag-to-drawable map and fixed-size picker
 * pages, and turns bracketed tags in text into image spans. loadEmojiPages must run on the shared
 * instance before parseExpressions, since the map is empty until then; a second call appends the
 * entries again.
 */
package cn.mirelia.panda.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.mirelia.panda.R;

import com.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.mirelia.panda.model.ItemInfo;

/**
 * 文件名：EmojiManager.java
 *
 */
public final class EmojiManager {
	
	private HashMap<String, String> emojiMap;
	private List<ItemInfo> emojiList;
	public List<List<ItemInfo>> emojiPages;
	private static EmojiManager instance;
	
	/**
	 * Emoji per page; a delete cell follows them, so each page in emojiPages has 20 entries.
	 */
	private int pageSize = 19;
	
	public EmojiManager() {
		emojiMap = new HashMap<String, String>();
		emojiList = new ArrayList<ItemInfo>();
		emojiPages = new ArrayList<List<ItemInfo>>();
	}
	
	/**
	 * Returns null for empty text; otherwise scales the resource to a square chosen by screen
	 * height and spans the whole string. A height of 1920, or any below 320, falls to the last
	 * branch and gives 82 by 82.
	 */
	public static SpannableString createEmojiSpan(Context context, int resourceId, String str) { 
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		Bitmap b = BitmapFactory.decodeResource(context.getResources(), resourceId);
		DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(context);
		Bitmap btmp = null;
		if (metrics.heightPixels >= 320 && metrics.heightPixels <= 480) {
			btmp = Bitmap.createScaledBitmap(b, 28, 28, true); 
		} else if (metrics.heightPixels > 480 && metrics.heightPixels <= 800) {
			btmp = Bitmap.createScaledBitmap(b, 35, 35, true); 
		} else if (metrics.heightPixels > 800 && metrics.heightPixels <= 1280) {
			btmp = Bitmap.createScaledBitmap(b, 50, 50, true); 
		} else if (metrics.heightPixels > 1280 && metrics.heightPixels <= 1680) {
			btmp = Bitmap.createScaledBitmap(b, 68, 68, true); 
		} else {
			btmp = Bitmap.createScaledBitmap(b, 82, 82, true); 
		}
		ImageSpan span = new ImageSpan(context, btmp); 
		SpannableString ss = new SpannableString(str);	
		ss.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss; 
	}
	
	public final SpannableString parseExpressions(Context context, String content, boolean isSmall) {
		SpannableString spannable = new SpannableString(content);
		// Matches "[", one or more characters other than "]", then "]": in "hi[smile]!" it finds
		// "[smile]". An exception is logged and the text is returned with whatever spans were
		// already set.
		Pattern pattern = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		try {
			replaceEmojiTags(context, spannable, pattern, 0, isSmall);
		} catch (Exception e) {
			Log.e("dealExpression", e.getMessage());
		}
		return spannable;
	}
	
	public static EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}
	
	public final void loadEmojiPages(Context context) {
		List<String> emojiNames = CacheFiles.readEmojiList(context);
		try {
			if (emojiNames != null) {
				ItemInfo info = null;
				for (String name : emojiNames) {
					// Each line is "file.ext,tag": "smile.png,[smile]" maps "[smile]" to drawable
					// "smile". Lookups use the match with its brackets, so the tag column must
					// include them. A line without "." or "," throws, and the outer catch stops
					// loading there.
					String[] datas = name.split(",");
					String drawableName = datas[0].substring(0, datas[0].lastIndexOf("."));
					emojiMap.put(datas[1], drawableName);
					int resId = context.getResources().getIdentifier(
							drawableName, "drawable", context.getPackageName());
					if (resId != 0) {
						info = new ItemInfo();
						info.setType(resId);
						info.setLabel(datas[1]);
						info.setValue(drawableName);
						emojiList.add(info);
					}
				} 
				
				// pageSize entries a page, rounded up: 39 entries give 3 pages. It always gives at
				// least one page, even when the list is empty.
				int pageCount = Math.max(1, (emojiList.size() + pageSize - 1) / pageSize);
				
				for (int i = 0; i < pageCount; i++) {
					int startIndex = i * pageSize;
					int endIndex = startIndex + pageSize;
					if (endIndex > emojiList.size()) {
						endIndex = emojiList.size();
					}
					
					List<ItemInfo> curList = new ArrayList<ItemInfo>();
					curList.addAll(emojiList.subList(startIndex, endIndex));
					// Pads the last page with empty items: 39 emoji give pages of 19, 19 and 1
					// plus 18 blanks.
					if (curList.size() < pageSize) {
						for (int j = curList.size(); j < pageSize; j++) {
							curList.add(new ItemInfo());
						}
					}
					// Always true after padding, so every page ends with the delete cell at index
					// 19.
					if (curList.size() == pageSize) {
						ItemInfo delInfo = new ItemInfo();
						delInfo.setType(R.drawable.panda_del);
						curList.add(delInfo);
					}
					emojiPages.add(curList);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Spans the first known tag at or after startIndex, then recurses from the tag's end; unknown
	 * tags and tags without a drawable are skipped. Each call builds a new matcher and skips
	 * earlier matches, so nesting depth grows with the emoji count.
	 */
	private void replaceEmojiTags(Context context, SpannableString spannable, 
			Pattern pattern, int startIndex, boolean isSmall) {
		Matcher matcher = pattern.matcher(spannable);
		ImageSpan imageSpan = null;
		while (matcher.find()) {
			String key = matcher.group();
			if (matcher.start() < startIndex) {
				continue;
			}

			String value = emojiMap.get(key);
			if (TextUtils.isEmpty(value)) {
				continue;
			}

			int resId = context.getResources().getIdentifier(
					value, "drawable", context.getPackageName());

			if (resId != 0) {
				Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
				DisplayMetrics metrics = DeviceUtils.getDisplayMetrics(context);
				// For heights 320 to 1680 the span shows the decoded bitmap; when not small its
				// bounds become a square of 35, 45, 60 or 70, when small it keeps its own size.
				// Other heights use a rescaled copy, 60 small and 80 otherwise.
				if (metrics.heightPixels >= 320 && metrics.heightPixels <= 480) {
					imageSpan = new ImageSpan(b);  
					if (!isSmall) {
						Bitmap btmp = Bitmap.createScaledBitmap(b, 35, 35, true); 
						imageSpan.getDrawable().setBounds(0, 0, 35, 35);
					}
				} else if (metrics.heightPixels > 480 && metrics.heightPixels <= 800) {
					imageSpan = new ImageSpan(b);  
					if (!isSmall) {
						Bitmap btmp = Bitmap.createScaledBitmap(b, 45, 45, true); 
						imageSpan.getDrawable().setBounds(0, 0, 45, 45);
					}
				} else if (metrics.heightPixels > 800 && metrics.heightPixels <= 1280) {
					imageSpan = new ImageSpan(b);  
					if (!isSmall) {
						Bitmap btmp = Bitmap.createScaledBitmap(b, 60, 60, true);
						imageSpan.getDrawable().setBounds(0, 0, 60, 60);
					}
				} else if (metrics.heightPixels > 1280 && metrics.heightPixels <= 1680) {
					imageSpan = new ImageSpan(b);  
					if (!isSmall) {
						Bitmap btmp = Bitmap.createScaledBitmap(b, 70, 70, true);
						imageSpan.getDrawable().setBounds(0, 0, 70, 70);
					}
				} else {
					if (isSmall) {
						Bitmap btmp = Bitmap.createScaledBitmap(b, 60, 60, true);
						imageSpan = new ImageSpan(btmp);
						imageSpan.getDrawable().setBounds(0, 0, 60, 60);
					} else {
						Bitmap btmp = Bitmap.createScaledBitmap(b, 80, 80, true);
						imageSpan = new ImageSpan(btmp);
						imageSpan.getDrawable().setBounds(0, 0, 80, 80);
					}
				}
				
				int end = matcher.start() + key.length();
				spannable.setSpan(imageSpan, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				// Recurse only when text remains after the tag; the break then ends this loop,
				// because the recursive call already handled the rest.
				if (end < spannable.length()) {
					replaceEmojiTags(context, spannable, pattern, end, isSmall);
				}
				break;
			}
		}
	}
}
