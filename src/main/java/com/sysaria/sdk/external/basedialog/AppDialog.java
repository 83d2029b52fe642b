/*
 * Concrete dialog that uses the inherited layoutId and hands view binding to a
 * ViewConvertListener. The listener is parcelled into the saved state under "listener" and read
 * back in onCreate, so it survives recreation.
 */
package com.sysaria.sdk.external.basedialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class AppDialog extends StyledDialogFragment {

    private ViewConvertListener listener;

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void bindView(ViewHolder holder, StyledDialogFragment dialog) {
        if (listener != null)
            listener.convertView(holder, dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is restored only on recreation; on a first create the field keeps whatever
        // value it already had.
        if (null != savedInstanceState)
            listener = savedInstanceState.getParcelable("listener");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listener", listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null)
            listener = null;
    }
}
