/*
 * Full-screen translucent dialog that loads a given url in a WebView inside a framed, margined
 * container, with a close icon near its top-left corner. Before loading, all cookies are cleared
 * so the page starts with no stored cookies. Listener h receives results: access$2700 turns a
 * redirect url into a Bundle and passes either the values or an error object, and back presses
 * call h.a(). Flag f stops dismiss from running once the window has been detached, and detaching
 * also destroys the WebView.
 */
package com.sina.weibo.sdk.a;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.sina.weibo.sdk.b.a;
import com.sina.weibo.sdk.d.c;

/**
 * 定制效果为：
 * 1. 隐藏标题
 */
public final class e extends Dialog {

    /**
     * Created in onCreate and destroyed then nulled in onDetachedFromWindow, so it is null outside
     * that span.
     */
    WebView e_3;
    d h;
    ProgressDialog d;

    /**
     * Theme handed to the Dialog constructor for every instance.
     */
    private static int j = android.R.style.Theme_Translucent_NoTitleBar;

    private String g;
    private RelativeLayout c_3;
    private Context a;
    b i;
    /**
     * Set true in onDetachedFromWindow and false again in onAttachedToWindow.
     */
    boolean f = false; //避免重复调用 dismiss()
    private RelativeLayout b;

    public e(Context context, String url, d listener, b callback) {
        super(context, j);
        g = url;
        h = listener;
        a = context;
        i = callback;
    }

    // parses the redirect url and reports either the result values or the error to the listener
    static void access$2700(e dialog, String url) {
        Bundle values = com.sina.weibo.sdk.d.e.a(url);
        String error = values.getString("error");
        String errorCode = values.getString("error_code");
        String errorDescription = values.getString("error_description");
        // Success needs both error and error_code absent; a url carrying only error_code still
        // takes the error branch.
        if (error == null && errorCode == null) {
            dialog.h.a(values);
        } else {
            dialog.h.a(new a(errorCode, error, errorDescription));
        }
    }

    @Override
    public void dismiss() {
        if (!f) {
            // The progress dialog is closed first so it is not left on screen after this dialog
            // goes.
            if (null != d && d.isShowing()) {
                d.dismiss();
            }
            super.dismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        this.f = false;
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a present listener gets h.a() with no arguments.
        if (null != h) {
            h.a();
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the addContentView call below, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Resizes the window when the soft keyboard opens, keeping page inputs visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        b = new RelativeLayout(getContext());
        b.setBackgroundColor(Color.TRANSPARENT);
        addContentView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        d = new ProgressDialog(getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setMessage(c.a(1));      

        c_3 = new RelativeLayout(getContext());
        e_3 = new WebView(getContext());
        WebSettings webSettings = e_3.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);

        e_3.setWebViewClient(new g(this));
        e_3.requestFocus();
        e_3.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        e_3.setVisibility(View.INVISIBLE);
        // createInstance must precede getInstance; session and persistent cookies are removed and
        // synced before loadUrl.
        CookieSyncManager.createInstance(a);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Loaded only after the WebViewClient is set, so that client sees this first load.
        e_3.loadUrl(g);

        LayoutParams layoutParamsFill = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Despite its name this is also MATCH_PARENT; it gives the WebView a 10dp margin, e.g.
        // 20px at density 2.0.
        LayoutParams layoutParamsWrap = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        DisplayMetrics display = getContext().getResources().getDisplayMetrics();

        int margin = (int) (display.density * 10.0F);
        layoutParamsWrap.setMargins(margin, margin, margin, margin);

        Drawable drawable = c.b(a);
        c_3.setBackgroundDrawable(drawable);

        c_3.addView(this.e_3, layoutParamsWrap);
        c_3.setGravity(Gravity.CENTER);

        // Half the close icon's width plus one: a 40px icon gives 21px side and bottom margins,
        // with a 25dp top margin, 50px at density 2.0.
        int margin2 = c.a(a).getIntrinsicWidth() / 2 + 1;
        layoutParamsFill.setMargins(margin2, (int) (display.density * 25.0F), margin2, margin2);
        b.addView(c_3, layoutParamsFill);

        ImageView cancel = new ImageView(a);
        Drawable dismissImageDrawable = c.a(a);
        cancel.setImageDrawable(dismissImageDrawable);
        cancel.setOnClickListener(new f(this));

        LayoutParams closeLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Valid only because c_3 was already added to b with layoutParamsFill; with those numbers
        // the icon sits at left 21-20+5=6 and top 50-20+5=35, near the container's corner.
        LayoutParams webContainerLayout = (LayoutParams) c_3.getLayoutParams();
        closeLayout.leftMargin = (webContainerLayout.leftMargin - dismissImageDrawable.getIntrinsicWidth() / 2) + 5;
        closeLayout.topMargin = (webContainerLayout.topMargin - dismissImageDrawable.getIntrinsicHeight() / 2) + 5;

        // Added after the container so the icon draws above it.
        b.addView(cancel, closeLayout);
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.e_3 != null) {
            // Removed from its parent before stopLoading and destroy; nulling the field makes a
            // second detach skip this block.
            c_3.removeView(this.e_3);
            this.e_3.stopLoading();
            this.e_3.removeAllViews();
            this.e_3.destroy();
            this.e_3 = null;
        }
        this.f = true;
        super.onDetachedFromWindow();
    }
  

}
