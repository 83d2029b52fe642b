/*
 * Answer of the prevent-addiction query: true when the server has the logged-in user under the
 * prevent-addiction rules.
 */
package com.veldezo.listener;

public interface OnPreventAddictionListener {

    void onResult(boolean inPreventAddiction);
}
