/*
 * Lets a login view hand its dropdown list and input fields to a host that fills them.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import android.widget.EditText;
import android.widget.ListView;

/**
 * 账号列表绑定接口
 */
public interface AccountListListener {
    void bindAccountList(ListView listView, EditText etUserName, EditText etPwd);
}
