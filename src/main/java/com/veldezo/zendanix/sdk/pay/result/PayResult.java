/*
 * The answer of the Alipay client's payV2: resultStatus "9000" means paid.
 */
package com.veldezo.zendanix.sdk.pay.result;

import java.util.Map;

public class PayResult {
    public String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }
}
