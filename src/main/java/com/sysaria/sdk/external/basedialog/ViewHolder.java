package com.sysaria.sdk.external.basedialog;

import android.view.View;
import android.widget.TextView;

/** The views of one dialog layout, looked up by their resource names. */
public class ViewHolder {
    private final View convertView;

    private ViewHolder(View view) {
        convertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(String idName) {
        int id = convertView.getResources().getIdentifier(idName, "id", convertView.getContext().getPackageName());
        return (T) convertView.findViewById(id);
    }

    /** The text of a TextView or EditText of the layout. */
    public String getText(String idName) {
        return ((TextView) getView(idName)).getText().toString();
    }

    public void setOnClickListener(String idName, View.OnClickListener listener) {
        getView(idName).setOnClickListener(listener);
    }
}
