/*
 * Base of the SDK's code-built panels: a RelativeLayout whose subclass calls init at the end of its
 * own constructor, once the fields init reads are set. init builds the view through the hooks it
 * needs: a title bar, a body and a footer, or one layout between pre- and post-init steps.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseView extends RelativeLayout {

    public BaseView(Context context) {
        super(context);
    }

    protected abstract void init(Context context);

    protected void buildTitleBar(Context context) {
    }

    protected void buildBody(Context context) {
    }

    protected void buildFooter(Context context) {
    }

    protected void onPreInit(Context context) {
    }

    protected void buildLayout(Context context) {
    }

    protected void onPostInit(Context context) {
    }
}
