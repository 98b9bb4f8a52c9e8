// Plain stand-in for the Alipay payment SDK (billing, not served here): no payment is made; every request answers that the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String RESULT_STATUS_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once, on the calling thread, with the keys "resultStatus" ("6001": cancelled by
     * the user), "result" (empty: nothing was paid) and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
