/*
 * Gets PackageChecker's verdict, or a code-1 result when the request fails.
 */
package mobi.zendanix.channel.pay.check;

import mobi.zendanix.channel.pay.check.model.CheckResult;

public interface CheckCallback {
    void onCheckResult(CheckResult result);
}
