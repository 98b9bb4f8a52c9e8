package com.npay.xiaoniu.utils.httpcomponent;

import android.app.Application;

import com.lzy.okgo.OkGo;

public class AppClient {

    /**
     * Sets OkGo up for the app; called once from the Application's onCreate.
     */
    public static void initOkGo(Application app) {
        OkGo.getInstance().init(app);
    }
}
