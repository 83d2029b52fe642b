package com.sysaria.sdk.external.basedialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public class AppDialog extends BaseDialog {

    private StyledDialogFragment listener;

    @Override
    public int getLayoutId() {
        return layoutResId;
    }

    @Override
    public void convertView(ViewConvertListenerCreator holder, BaseDialog dialog) {
        if (listener != null)
            listener.bindView(holder, dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState)
            listener = (StyledDialogFragment) savedInstanceState.getParcelable("listener");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listener", (Parcelable) listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null)
            listener = null;
    }
}
