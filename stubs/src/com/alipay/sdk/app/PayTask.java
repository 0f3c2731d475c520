/*
 * Stands in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). There is no Alipay app or
 * gateway on the host, so every payment answers unpaid ("6001", the user left the payment) unless a
 * test has called setNextResultStatus for the next payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the next payV2 call answers with this status (e.g. "9000" = paid), once.
     */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    /**
     * Answers the keys the SDK answers: resultStatus, result and memo. Blocks no longer than the
     * call itself; callers run it off the main thread as they would for the SDK.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        if ("9000".equals(status)) {
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "");
        } else {
            result.put("result", "");
            result.put("memo", "6001".equals(status) ? "用户中途取消" : "支付未完成");
        }
        return result;
    }
}
