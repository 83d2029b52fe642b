/*
 * Parcelable creator for ViewConvertListener: createFromParcel rebuilds a listener from the parcel
 * as an anonymous subclass whose convertView is empty, and newArray allocates a typed array of the
 * given size.
 */
package com.sysaria.sdk.external.basedialog;

import android.os.Parcel;
import android.os.Parcelable;

public final class ViewConvertListenerCreator implements Parcelable.Creator<ViewConvertListener> {
    ViewConvertListenerCreator() {
    }

    @Override
    public ViewConvertListener createFromParcel(Parcel source) {
        return new ViewConvertListener(source) {
            @Override
            protected void convertView(ViewHolder holder, StyledDialogFragment dialog) {

            }
        };
    }

    @Override
    public ViewConvertListener[] newArray(int size) {
        return new ViewConvertListener[size];
    }
}
