/*
 * Static device helpers for screen metrics, showing and hiding the soft keyboard, placing the
 * EditText cursor, checking external storage state, and mapping a phone number's first three
 * digits to a carrier label. The enum's single INSTANCE carries no state and every method is
 * static, so callers use the type directly.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Android Device 工具类，相关的系统设置
 */
public enum DeviceUtils {

    INSTANCE;

    /**
     * get DisplayMetrics
     * 
     * @param context
     *            Activity context object
     * @return the DisplayMetrics object
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // The context must be an Activity because its window manager supplies the display; any
        // other Context throws ClassCastException at the cast.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        return dm;
    }

    /**
     * 返回手机号码对应的运营商名称
     * 
     * @param str
     *            手机号码字符串
     * @return 运营商名字
     */
    public static String getCarrierName(String str) {
        // This default label is kept when the number has fewer than three characters.
        String strTmp3 = "未知号码";
         if (str.length() >= 3)
         {
             // Only the first three characters are compared. For example, "13912345678" gives
             // "139", which falls in the third group below.
             strTmp3 = str.substring(0, 3);
             if ("133".equals(strTmp3) || "153".equals(strTmp3)
                 || "180".equals(strTmp3) || "189".equals(strTmp3))
             {
                 strTmp3 = "中国电信";
             }
             else if ("130".equals(strTmp3) || "131".equals(strTmp3)
                 || "132".equals(strTmp3) || "155".equals(strTmp3)
                 || "156".equals(strTmp3) || "186".equals(strTmp3)
                 || "145".equals(strTmp3))
             {
                 strTmp3 = "中国联通";
             }
             else if ("134".equals(strTmp3) || "135".equals(strTmp3)
                 || "136".equals(strTmp3) || "137".equals(strTmp3)
                 || "138".equals(strTmp3) || "139".equals(strTmp3)
                 || "150".equals(strTmp3) || "151".equals(strTmp3)
                 || "152".equals(strTmp3) || "157".equals(strTmp3)
                 || "158".equals(strTmp3) || "159".equals(strTmp3)
                 || "182".equals(strTmp3) || "187".equals(strTmp3)
                 || "188".equals(strTmp3) || "147".equals(strTmp3))
             {
                 strTmp3 = "中国移动";
             }
             else
             {
                 // Any prefix outside the three lists, including non-digit text, gets the default
                 // label again.
                 strTmp3 = "未知号码";
             }
 
         }			
        return strTmp3;
    }

    /**
     * 隐藏软键盘
     * 
     * @param context
     *            application context object
     * @param trigger
     *            the view holding the window token
     */
    public static void hideKeyboard(Context context, View trigger) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The call is made only when the input method manager reports itself active; otherwise
        // nothing happens.
        if (imm.isActive()) {
            // The window token comes from trigger, so trigger must belong to the window whose
            // keyboard is hidden. Flag 0 sets no hide options.
            imm.hideSoftInputFromWindow(trigger.getWindowToken(), 0);
        }
    }

    /**
     * Sets cursor to end of EditText's string
     * 
     * @param edittext
     *            the EditText
     */
    public static void moveCursorToEnd(EditText edittext) {
        // Focus is requested first so the view that receives the cursor is the focused one.
        edittext.requestFocus();
        CharSequence text = edittext.getText();
        // EditText text is normally an Editable, which is Spannable. Any other text type is left
        // without moving the cursor.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Selection start and end are both the text length, so the selection collapses to a
            // cursor after the last character.
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Check SD卡
     * 
     * @return status of sdcard 是否存在sdcard
     */
    public static boolean isSdCardMounted() {
        // Only the fully mounted state counts; a card mounted read-only reports a different state
        // and returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Displays the keyboard
     * 
     * @param context
     *            application context object
     * @param trigger
     *            the view receiving the input
     */
    public static void showKeyboard(Context context, View trigger) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Flag 0 passes neither SHOW_IMPLICIT nor SHOW_FORCED. trigger is the view that will
            // receive the typed input.
            imm.showSoftInput(trigger, 0);
        }
    }
}
