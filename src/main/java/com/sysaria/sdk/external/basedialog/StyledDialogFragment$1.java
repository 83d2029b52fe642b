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

    public ViewConvertListener createFragment(Parcel parcel) {
        return ViewConvertListener.CREATOR.createFromParcel(parcel);
    }

    public ViewConvertListener[] createArray(int size) {
        return ViewConvertListener.CREATOR.newArray(size);
    }
}
