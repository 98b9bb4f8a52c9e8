/*
 * Applies one shared set of WebView settings: JavaScript, DOM storage, file access, a wide
 * viewport with overview fit and UTF-8 text. Zoom support is set separately by the caller.
 */
package com.dq.annliyuan.utils;

import android.os.Build;
import android.webkit.WebSettings;

public class WebUtils {
    public static void webSetting(WebSettings webSetting) {
        webSetting.setJavaScriptEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出窗口

        webSetting.setDomStorageEnabled(true);//开启DOM
        webSetting.setBlockNetworkImage(false);
        // Mixed content mode only exists from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 21)

        {
            //5.0以上开启混合模式加载
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
        webSetting.setDefaultTextEncodingName("utf-8");//设置编码格式
    }

    /**
     * The Boolean is unboxed when passed to setSupportZoom, so a null argument throws
     * NullPointerException.
     */
    public static void webSetttingZoom(WebSettings webSetting, Boolean zoom) {

        webSetting.setSupportZoom(zoom);//支持缩放

    }
}
