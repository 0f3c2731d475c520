package com.briletix.weike.alipay;

import java.util.Map;

/**
 * The map returned by the Alipay SDK's payV2 ("resultStatus", "result"); a null map
 * (failed request) gives null fields.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
