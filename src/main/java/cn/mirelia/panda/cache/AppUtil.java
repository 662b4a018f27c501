/*
 * Groups static helpers used across the app: pixel and date arithmetic, relative and display time
 * texts, string cleanup, status-code checks on RequestInfo, and Android actions such as adding a
 * launcher shortcut, showing confirm dialogs and exiting. The dialog helpers show a ConfirmDialog
 * and then register a confirm callback, CloseAllActivitiesTask or WifiSettingsTask, through
 * ConfirmDialog.setCallback. unzipPackageAsync hands work to an UnzipTask thread. That thread
 * stores its listener in the shared static unzipListener, which ZipFileUtil calls when extraction
 * ends. lastExitClickTime is the only other static state, and it is kept between back presses.
 */
package cn.mirelia.panda.cache;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import cn.mirelia.panda.R;
import cn.mirelia.panda.dialog.ConfirmDialog;
import cn.mirelia.panda.http.bean.RequestInfo;
import cn.mirelia.panda.http.bean.db.RequestPandaPackage;
import cn.mirelia.panda.ui.AboutUi;
import cn.mirelia.panda.ui.AddTextUi;
import cn.mirelia.panda.ui.BaseUi;
import cn.mirelia.panda.ui.ElementLookUi;
import cn.mirelia.panda.ui.LoginTypeUi;
import cn.mirelia.panda.ui.MessageSwitchUi;
import cn.mirelia.panda.ui.PaintedEggshellUi;
import cn.mirelia.panda.ui.PinDaUi;
import cn.mirelia.panda.ui.SetUi;
import cn.mirelia.panda.ui.StartUi;
import com.util.net.ApnManager;
import com.common.util.MessageUtil;
import com.common.util.PrefsUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些效用方法
 */
public final class AppUtil {

	/**
	 * 上次点击退出后的时间
	 */
	private static long lastExitClickTime = 0L;

	/**
	 * 解压监听器
	 */
	public static UnzipCallback unzipListener;

	/**
	 * 根据dip/dp数转成px数
	 * 
	 * @param context
	 *            上下文
	 * @param dpValue
	 *            dip/dp值
	 * @return px数
	 */
	public static int dipToPx(final Context context, final float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取今天日期的编号, 由年、月、日数字依次相连而成(月、日补零到两位)
	 * 
	 * @return Long 今天的日期编号
	 */
	public static Long getTodayDateNumber() {
		final Calendar c = java.util.Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added to get a month from 1 to 12.
		final int month = c.get(Calendar.MONTH) + 1;
		final int day = c.get(Calendar.DATE);
		final int year = c.get(Calendar.YEAR);
		final StringBuilder date = new StringBuilder();
		date.append(year).append("-").append(month < 10 ? "0" : "").append(month).append("-")
				.append(day < 10 ? "0" : "").append(day);
		// Month and day are zero-padded, so the numbers of later days are larger: month 3, day 5
		// appends "0305" after the year, and month 12, day 25 appends "1225".
		final String dateNumber = date.toString().replaceAll("-", "");

		// The parsed digits give year * 10000 + month * 100 + day, which is why later days always
		// compare larger.
		return Long.valueOf(dateNumber);
	}

	/**
	 * 将毫秒时间格式化为"MM-dd HH:mm", 0时返回空字符串
	 */
	public static String formatMonthDayTime(final long ts) {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
		// uses the default time zone and locale.
		final SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
		// A timestamp of exactly 0 is treated as unset and yields an empty string.
		return (0 == ts ? "" : sf.format(new Date(ts)));
	}

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的时间转为相对现在的描述, 解析失败时返回null
	 */
	public static String formatRelativeTime(final String timeStamp) {
		String time = null;
		// Only a ParseException is caught, and in that case time stays null and is returned.
		try {
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final Date d1 = sdf.parse(timeStamp);// 定义起始日期
			final Date d2 = new Date();// 定义结束日期
			// 以毫秒为单位计算日期差
			final long diff = d2.getTime() - d1.getTime();
			// 计算差多少天
			final long days = diff / (1000 * 60 * 60 * 24);
			// 计算差多少小时
			final long hours = diff / (1000 * 60 * 60) - days * 24;
			// 计算差多少分钟
			final long minutes = diff / (1000 * 60) - days * 24 * 60 - hours * 60;
			final StringBuffer sb = new StringBuffer();
			// Units are checked from largest to smallest and only the largest nonzero one is
			// shown: a gap of 90 minutes gives days 0 and hours 1, so the text is 1小时前 and the 30
			// leftover minutes are dropped.
			if (days > 0) {
				time = sb.append(days + "天前").toString();
			} else if (hours > 0) {
				time = sb.append(hours + "小时前").toString();
			} else if (minutes > 0) {
				// Gaps of 1 to 5 whole minutes read as 刚刚; from 6 minutes on the count is shown.
				if (minutes > 5) {
					sb.append(minutes + "分钟前");
				} else {
					sb.append("刚刚");
				}
				time = sb.toString();
			} else {
				// Reached for gaps under one minute and for timestamps in the future, whose counts
				// are all zero or negative.
				time = sb.append("刚刚").toString();
			}
		} catch (final ParseException e) {
			e.printStackTrace();

		}
		return time;
	}

	/**
	 * 创建桌面快捷方式
	 * 
	 * @param context
	 *            上下文
	 */
	public static void createDesktopShortcut(final Context context) {
		// The new_create_icon preference is true when unset, and a false value turns shortcut
		// creation off.
		if (!PrefsUtil.getBoolean(context, "new_create_icon", true)) {
			return;
		}
		SessionCleaner.markShortcutChecked(context);
		// Stops if the launcher already has a favorite with the app's label, so a second shortcut
		// is not requested.
		if (isShortcutExists(context)) {
			return;
		}
		SessionCleaner.markShortcutChecked(context);
		final Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// duplicate=false asks the launcher not to add another copy of a shortcut it already has.
		shortcutIntent.putExtra("duplicate", false);
		final String title = context.getString(R.string.app_name);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		final Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.icon);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		final Intent intent = new Intent(Intent.ACTION_MAIN);
		// The shortcut launches the class of the passed context, so callers should pass the
		// activity that is meant to open.
		intent.setClassName(context, context.getClass().getName());
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 发送广播
		context.sendBroadcast(shortcutIntent);
	}

	/**
	 * 错误状态码100031时弹出的确认框
	 * 
	 * @param context
	 *            上下文
	 * @param info
	 *            json请求数据
	 */
	@SuppressWarnings("deprecation")
	public static void showErrorDialog(final Context context, final RequestInfo info) {
		// Only a RequestInfo whose code is exactly the string 100031 leads to a dialog; other
		// codes do nothing.
		if (isCode100031(info)) {
			// The context must be an Activity because of this cast, and a finishing activity gets
			// no dialog because its window is going away.
			if (((Activity) context).isFinishing()) {
				Log.d("Util:", "is finishing, will stop showing alert dialog.");
			} else {
				final ConfirmDialog c = new ConfirmDialog(context, 11);
				c.show();
				// The callback is registered through a static setter on ConfirmDialog, so
				// confirming runs CloseAllActivitiesTask, which closes every activity through
				// ApplicationContext.
				ConfirmDialog.setCallback(new CloseAllActivitiesTask(context));
			}
		}
	}

	/**
	 * 解压素材包文件
	 * 
	 * @param context
	 *            上下文
	 * @param packageInfo
	 *            包信息对象
	 * @param listener
	 *            解压事件监听器
	 */
	public static void unzipPackageAsync(final Context context, final RequestPandaPackage packageInfo,
			final UnzipCallback listener) {
		// Returns at once, and the listener is later called on the worker thread rather than on
		// the caller's thread.
		new Thread(new UnzipTask(listener, packageInfo, context)).start();
	}

	/**
	 * 验证状态码是否为100031
	 * 
	 * @param info
	 *            JSON请求对象
	 * @return boolean true表示是
	 */
	public static boolean isCode100031(final RequestInfo info) {
		boolean flag = false;
		// A null info or an empty code yields false rather than an exception.
		if (null != info && !TextUtils.isEmpty(info.getCode()) && info.getCode().equals("100031")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 判断素材包是否需要下载：根据包名检测该包是否已经下载
	 * 
	 * @param packageInfo
	 *            包信息对象
	 * @return boolean true表示素材包未下载
	 */
	public static boolean isPackageNotDownloaded(final RequestPandaPackage packageInfo) {
		// packageInfo must not be null, and the check only looks at whether /.PINDA/ plus the
		// package name exists according to CacheFiles.
		return !CacheFiles.isFileExists("/.PINDA/" + packageInfo.getPackageName());
	}

	/**
	 * 传入日期编号是否在今天之前
	 * 
	 * @param time
	 *            与getTodayDateNumber()同格式的日期编号
	 * @return boolean true表示小于今天的日期编号
	 */
	public static boolean isBeforeToday(final Long time) {
		final Long today = getTodayDateNumber();
		// Both sides share the zero-padded year-month-day form, so numeric order matches date
		// order; time must not be null because it is unboxed here.
		return (time < today);
	}

	/**
	 * 将"yyyy-MM-dd HH:mm:ss"格式的时间转为显示用文字, 空时返回"空白页", 解析失败时返回null
	 */
	@SuppressWarnings("deprecation")
	public static String formatDisplayTime(final String timeStamp) {
		String time = null;
		SimpleDateFormat sdf = null;
		Date d2 = null;
		try {
			// An empty or null timestamp returns 空白页 before any parsing happens.
			if (TextUtils.isEmpty(timeStamp)) {
				time = "空白页";
			} else {
				sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				final Date d1 = sdf.parse(timeStamp);// 定义起始日期
				d2 = new Date();// 定义结束日期
				// 以毫秒为单位计算日期差
				final long diff = d2.getTime() - d1.getTime();
				// 计算差多少天
				final long days = diff / (1000 * 60 * 60 * 24);
				// 计算差多少小时
				final long hours = diff / (1000 * 60 * 60) - days * 24;
				// 计算差多少分钟
				final long minutes = diff / (1000 * 60) - days * 24 * 60 - hours * 60;
				final Calendar c = java.util.Calendar.getInstance();
				final int month = c.get(Calendar.MONTH) + 1;
				final int day = c.get(Calendar.DATE);
				// The parsed hour and minute are padded to two digits, so 9:05 is written 09:05.
				String hours2 = d1.getHours() + "";
				if (d1.getHours() < 10)
					hours2 = "0" + d1.getHours();
				String minutes2 = d1.getMinutes() + "";
				if (d1.getMinutes() < 10)
					minutes2 = "0" + d1.getMinutes();
				final StringBuffer sb = new StringBuffer();
				// A gap of at least one full day shows the parsed month and day with the time,
				// such as 3月5日  09:05.
				if (days > 0) {
					time = sb.append((d1.getMonth() + 1) + "月" + d1.getDate() + "日  " + hours2 + ":"
							+ minutes2).toString();
				} else if (hours > 0) {
					// Within the last day the time is labeled 今天 when its month and day match
					// today's, and the year is not compared. A gap of 2 hours that crosses
					// midnight shows the month and day instead.
					if (month == (d1.getMonth() + 1) && day == d1.getDate()) {
						sb.append("今天" + "  " + hours2 + ":" + minutes2);
					} else {
						sb.append((d1.getMonth() + 1) + "月" + d1.getDate() + "日  " + hours2 + ":" + minutes2);
					}
					time = sb.toString();
				} else if (minutes > 0) {
					// The minute rules match formatRelativeTime, so gaps of 1 to 5 minutes read
					// 刚刚.
					if (minutes > 5) {
						sb.append(minutes + "分钟前");
					} else {
						sb.append("刚刚");
					}
					time = sb.toString();
				} else {
					time = sb.append("刚刚").toString();
				}
			}
		} catch (final ParseException e) {
			e.printStackTrace();

		}
		return time;
	}

	/**
	 * 如果处于离线模式时弹出的网络确认框
	 * 
	 * @param context
	 *            上下文
	 */
	@SuppressWarnings("deprecation")
	public static void showNetworkDialogIfOffline(final Context context) {
		// The listed screens never show the offline dialog, whatever the network state.
		if ((context instanceof StartUi) || (context instanceof LoginTypeUi) || (context instanceof PinDaUi)
				|| (context instanceof SetUi) || (context instanceof ElementLookUi) || (context instanceof MessageSwitchUi)
				|| (context instanceof PaintedEggshellUi) || (context instanceof AboutUi) || (context instanceof AddTextUi)) {
			return;
		}
		final ApnManager apnManager = ApnManager.INSTANCE;
		// The dialog appears only when ApnManager reports no connection, and its confirm callback
		// opens the Wi-Fi settings page.
		if (!apnManager.isNetworkConnected(context)) {
			final ConfirmDialog c = new ConfirmDialog(context, 12);
			c.show();
			ConfirmDialog.setCallback(new WifiSettingsTask(context));
		}
	}

	/**
	 * 判断是否为小屏幕: 宽度不大于480或高度不大于800时视为小屏
	 * 
	 * @return true表示小屏
	 */
	public static boolean isSmallScreen() {
		// Uses whatever sizes BaseUi holds when called: 480x854 counts as small because the width
		// is not above 480, while 720x1280 does not.
		return (BaseUi.screenWidth > 480 && BaseUi.screenHeight > 800) ? false : true;
	}

	/**
	 * 验证状态码是否为100000
	 * 
	 * @param info
	 *            JSON请求对象
	 * @return boolean true表示是
	 */
	public static boolean isCode100000(final RequestInfo info) {
		boolean flag = false;
		if ((null != info) && !TextUtils.isEmpty(info.getCode()) && info.getCode().equals("100000")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 移除字符串中的空白(包括回车换行符等)
	 * 
	 * @param sourceString
	 *            要移除空白的字符串
	 * @return 不含空白的字符串, 传入null时返回空字符串
	 */
	public static String removeWhitespace(final String sourceString) {
		String dest = "";
		if (sourceString != null) {
			// \s already covers tab, carriage return and newline, and \s* also matches empty runs
			// that are replaced by nothing, so a b, newline, c becomes abc.
			final Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
			final Matcher matcher = pattern.matcher(sourceString);
			dest = matcher.replaceAll("");
		}
		return dest;
	}

	/**
	 * 跳到wifi设置页
	 * 
	 * @param context
	 *            上下文
	 */
	public static void openWifiSettings(final Context context) {
		context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	/**
	 * 移除字符串中的回车换行符
	 * 
	 * @param sourceString
	 *            要移除回车换行符的字符串
	 * @return 不含回车换行符的字符串, 传入null时返回空字符串
	 */
	public static String removeLineBreaks(final String sourceString) {
		String dest = "";
		if (sourceString != null) {
			// Only CR and LF are removed, and spaces and tabs are kept.
			final Pattern pattern = Pattern.compile("\r|\n");
			final Matcher matcher = pattern.matcher(sourceString);
			dest = matcher.replaceAll("");
		}
		return dest;
	}

	/**
	 * 判断应用程序是否处于调试模式
	 * 
	 * @param context
	 *            上下文
	 * 
	 * @return true表示是的
	 */
	public static boolean isDebuggable(final Context context) {
		// Tests the FLAG_DEBUGGABLE bit of the application flags, which reflects the manifest's
		// debuggable setting.
		return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}

	/**
	 * 双击后退操作
	 * 
	 * @param context
	 *            上下文
	 */
	public static void exitAppOnDoubleBack(final Context context) {
		// lastExitClickTime starts at 0, so the first press always shows the tip. A second press
		// within 2000 ms of the last tip exits, while a later press shows the tip again and
		// restarts the window.
		if ((System.currentTimeMillis() - AppUtil.lastExitClickTime) > 2000) {
			MessageUtil.init(context);
			MessageUtil.show(R.string.tip_exit_app);
			AppUtil.lastExitClickTime = System.currentTimeMillis();
		} else {
			((Activity) context).finish();
			// The user is marked logged out and the user info is cleared through SessionCleaner
			// before System.exit ends the process, because nothing after exit runs.
			SessionCleaner.setLoggedOut(context, true);
			SessionCleaner.clearUserInfo(context);
			System.exit(0);
		}
	}

	/**
	 * 判断是否为整数字符串
	 * 
	 * @param str
	 *            要判断的字符串
	 * @return true表示是
	 */
	public static boolean isNumeric(final String str) {
		boolean isNum = false;
		// Null and empty strings are not numeric, and any sign, point or space gives false: -1 and
		// 1.5 fail while 007 passes. Character.isDigit also accepts non-ASCII Unicode digits.
		if ((null != str) && !str.equals("")) {
			for (int i = 0; i < str.length(); i++) {
				if (!Character.isDigit(str.charAt(i))) {
					return isNum;
				}
			}
			isNum = true;
		}
		return isNum;
	}

	/**
	 * 获取当前版本号
	 * 
	 * @param context
	 *            上下文
	 * @return 版本号, 获取失败时为0
	 */
	public static int getVersionCode(final Context context) {
		// 0 is returned when the package manager cannot find this package name.
		int version = 0;
		try {
			// 取得Version
			version = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 按"["分割, 每个"["起的4个字符(不足4个时到末尾)为一段, 各段以"\t"隔开, 如: text="[ab]se[cd]", 则拆成"[ab]\tse\t[cd]\t"
	 * 
	 * @param text
	 *            请求的文字
	 * @return 处理好的StringBuffer
	 */
	public static StringBuffer splitBracketTokens(final String text) {
		final StringBuffer result = new StringBuffer();
		final StringBuffer sbSource = new StringBuffer(text);
		final StringBuffer sbTemp = new StringBuffer(text);
		// Text without any [ is returned unchanged as a single segment.
		if (!(sbTemp.toString().contains("["))) {
			result.append(text);
			return result;
		}
		// Each "[" starts a 4-character token, or a shorter one when fewer characters follow it.
		while (sbTemp.toString().contains("[")) {
			final int temp = sbTemp.indexOf("[");
			final int end = Math.min(temp + 4, sbTemp.length());
			result.append(sbTemp.subSequence(0, temp));
			// Text before a [ becomes its own tab-ended segment, and a [ at the very start adds no
			// empty segment.
			if (0 != temp) {
				result.append("\t");
			}
			result.append(sbTemp.subSequence(temp, end));
			result.append("\t");
			// Deleting up to end makes the next indexOf search only the rest, so each [ is handled
			// once and the loop ends.
			sbTemp.delete(0, end);
		}
		// The loop leaves the text after the last token in sbTemp. If the tab-free result is
		// shorter than the source, that tail is appended. For example, "[ab]xy" becomes "[ab]\txy".
		if (result.toString().replaceAll("\t", "").length() != sbSource.length()) {
			result.append(sbTemp);
		}
		return result;
	}

	/**
	 * 判断是否已经创建了桌面快捷方式
	 * 
	 * @param context
	 *            上下文
	 * @return boolean true-表示存在快捷方式
	 */
	private static boolean isShortcutExists(final Context context) {
		// If the label lookup fails, the query still runs, with a null title.
		String title = null;
		try {
			final PackageManager pm = context.getPackageManager();
			final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			title = pm.getApplicationLabel(ai).toString();
		} catch (final Exception e) {
			// 获取失败时以null标题查询
		}
		// Below API level FROYO the launcher favorites provider is queried, and from FROYO on the
		// launcher2 provider is queried.
		final String url = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO ? "content://com.android.launcher.settings/favorites?notify=true"
				: "content://com.android.launcher2.settings/favorites?notify=true";
		final Uri d = Uri.parse(url);
		final ContentResolver resolver = context.getContentResolver();
		final Cursor cursor = resolver.query(d, null, "title=?", new String[] { title }, null);
		// A null cursor counts as no shortcut.
		final boolean exists = ((null != cursor) && (cursor.getCount() > 0));
		if (null != cursor) {
			// The cursor is closed in both cases once its count has been read.
			cursor.close();
		}
		return exists;
	}

}
