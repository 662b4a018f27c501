/*
 * Network helpers. Static checks report whether a non-mobile or a mobile network is connected. An
 * instance method reads the preferred APN row from the telephony content provider into an ApnInfo,
 * packing the proxy address as a number. The single INSTANCE holds the provider URIs, so callers
 * use ApnManager.INSTANCE.getPreferredApn(context). That method runs isWifiConnected first and
 * skips the query on any non-mobile network.
 */
package com.util.net;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/** 
 * Android网络Apn和网址转换类,以及网络类型判断
 */
public enum ApnManager{

    INSTANCE;

    private Uri carriersUri = Uri.parse("content://telephony/carriers");

    private Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");//首选


    /**
     * 判断当前活动网络是否为非移动网络(如wifi)
     * 
     * @param context
     *            上下文
     * @return state
     */
    public static boolean isWifiConnected(Context context) {
        boolean result = false;

        ConnectivityManager cm = ( 
            ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            result = false;
        } else {
            NetworkInfo cmInfo = cm.getActiveNetworkInfo();
            // Any active network type other than TYPE_MOBILE returns true, not only wifi. No
            // active network gives false.
            result = (cmInfo != null) ? (cmInfo.getType() != ConnectivityManager.TYPE_MOBILE) : false;
        }

        return result;

    }

    /**
     * 判断是否Gprs
     * 
     * @param context
     *            上下文
     * @return state
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectManager = 
            (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTING is counted as connected.
        NetworkInfo activeNetInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Reads the mobile network whether or not it is the active one. A device without mobile
        // networking gets null here and returns false.
        if (activeNetInfo != null) {
            NetworkInfo.State state = activeNetInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回连接状态
     * 
     * @param context
     *        上下文
     * @return false无线网络不可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Short-circuits: the mobile check runs only when no non-mobile network is active.
        return isWifiConnected(context) || isMobileConnected(context);
    }

    /**
     * get Preferred apn
     * 
     * @param context
     *              application context object
     * @return ApnInfo object
     */
    public final ApnInfo getPreferredApn(Context context) {
        ApnInfo apnInfo = null;
        ContentResolver cr = context.getContentResolver();
        // On a non-mobile network the provider is not queried and null is returned.
        if (!(isWifiConnected(context))) {
            int port;
            String proxy;
            long ip;
            String apn, id;
            Cursor c = cr.query(preferApnUri, null, null, null, null);
            if (c != null) {
                // An empty cursor gives null. Otherwise every row is read and each one overwrites
                // apnInfo, so the last row wins.
                if (c.moveToFirst()) {
                    while (true) {
                        apn = "";
                        id = "";
                        // A missing column leaves apn or id as an empty string.
                        if (c.getColumnIndex("apn") >= 0) {
                            apn = c.getString(c.getColumnIndex("apn"));
                        }
                        if (c.getColumnIndex("_id") >= 0) {
                            id = c.getString(c.getColumnIndex("_id"));
                        }
                        String portStr = "";
                        // Proxy and port are read only when both columns exist. Otherwise proxy is
                        // empty and portStr stays empty, so port ends as 0.
                        if (c.getColumnIndex("proxy") >= 0 && c.getColumnIndex("port") >= 0) {
                            proxy = c.getString(c.getColumnIndex("proxy"));
                            portStr = c.getString(c.getColumnIndex("port"));
                        } else {
                            proxy = "";
                        }
                        if (proxy != null && !"".equals(proxy.trim())) {
                            ip = 0;
                            try {
                                long ip1, ip2, ip3, ip4;
                                int i, j, k;
                                i = proxy.indexOf(".");
                                j = proxy.indexOf(".", i + 1);
                                k = proxy.indexOf(".", (j + 1));
                                ip1 = Long.parseLong(proxy.substring(0, i));
                                ip2 = Long.parseLong(proxy.substring(i + 1, j));
                                ip3 = Long.parseLong(proxy.substring((j + 1), k));
                                ip4 = Long.parseLong(proxy.substring(k + 1));
                                // 点分IPv4地址转为长整型
                                ip = (ip1 << 24) + (ip2 << 16) + (ip3 << 8) + ip4;
                            } catch (Exception e) {
                                // A proxy that is not four dot-separated numbers makes substring
                                // or parseLong throw, leaving ip at 0.
                                ip = 0;
                            }
                        } else {
                            ip = 0;
                        }

                        if (portStr != null && !"".equals(portStr.trim())) {
                            try {
                                // A non-numeric port such as "abc" throws and falls back to 0.
                                port = Integer.valueOf(portStr);
                            } catch (Exception e) {
                                port = 0;
                            }
                        } else {
                            port = 0;
                        }

                        // This call passes an empty name. proxy is stored untrimmed and may be
                        // null; ApnInfo.getProxy turns null into "".
                        apnInfo = new ApnInfo("", apn, id, ip, port, proxy);
                        if (!(c.moveToNext())) {
                            break;
                        }
                    }// end while
                } else {
                    apnInfo = null;
                }
                // The cursor is closed only after every row has been read.
                c.close();
            }
        } else {
            apnInfo = null;
        }
        return apnInfo;

    }
   

}
