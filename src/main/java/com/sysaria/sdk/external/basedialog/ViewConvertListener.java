/*
 * A Parcelable base whose subclasses fill in a dialog's views through convertView; neither the
 * constructor from a Parcel nor writeToParcel reads or writes any field.
 */
package com.sysaria.sdk.external.basedialog;

import android.os.Parcel;
import android.os.Parcelable;

/** Fills an AppDialog's views; kept across re-creation as a Parcelable. */
public abstract class ViewConvertListener implements Parcelable {
    public static final Creator<ViewConvertListener> CREATOR = new ViewConvertListenerCreator();

    public ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel in) {
    }

    protected abstract void convertView(ViewHolder holder, StyledDialogFragment dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, so fields that a subclass adds do not go into the parcel unless the
     * subclass writes them itself.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
