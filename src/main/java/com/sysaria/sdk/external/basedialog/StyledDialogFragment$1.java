package com.sysaria.sdk.external.basedialog;

import android.os.Parcel;
import android.os.Parcelable;

final class StyledDialogFragment$1 implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.createFragment(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }

    public StyledDialogFragment createFragment(Parcel parcel) {
        return new StyledDialogFragment(parcel) {
            protected void bindView(ViewConvertListenerCreator holder, BaseDialog dialog) {

            }
        };
    }

    public StyledDialogFragment[] createArray(int size) {
        return new StyledDialogFragment[size];
    }
}
