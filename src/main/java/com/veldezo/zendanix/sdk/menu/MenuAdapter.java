/*
 * Feeds a list widget with rows built entirely in code, one per map in the list: a single-line
 * grey label showing the map's "name" value and a small delete icon beside it. Rows are built
 * once, cached through a ViewHolder in the view tag and rebound on reuse. A tap on a row's icon
 * reports that row's current position to the listener set with setOnDeleteListener, and the
 * adapter itself never removes anything from the list.
 */
package com.veldezo.zendanix.sdk.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.helper.DensityUtil;

import java.util.List;
import java.util.Map;

public class MenuAdapter extends BaseAdapter {
    public static class ViewHolder {
        public TextView nameView;
        public ImageView deleteButton;
    }

    public interface OnDeleteListener {
        public void onDelete(int position);
    }

    Context context;

    /**
     * Held by reference and not copied, so changes made elsewhere to this list are what the rows
     * show after the list view refreshes.
     */
    List<Map<String, String>> items;

    private OnDeleteListener deleteListener = null;

    public MenuAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a row slot rather than an item; after a deletion
        // the following items take new ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // First use of a row slot builds a 30dp-high horizontal row holding a 166dp label and a
        // 30dp square icon, then parks the holder in the tag so recycled rows skip this work.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LinearLayout layout = new LinearLayout(context);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 30f));
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            viewHolder.nameView = new TextView(context);
            lp = new AbsListView.LayoutParams(DensityUtil.dpToPx(context, 166f), DensityUtil.dpToPx(context, 30f));
            viewHolder.nameView.setPadding(DensityUtil.dpToPx(context, 2f), 0, 0, 0);
            viewHolder.nameView.setTextSize(10f);
            viewHolder.nameView.setLayoutParams(lp);
            viewHolder.nameView.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.nameView.setSingleLine(true);
            viewHolder.nameView.setTextColor(0xff999999);
            layout.addView(viewHolder.nameView);

            viewHolder.deleteButton = new ImageView(context);
            lp = new AbsListView.LayoutParams(DensityUtil.dpToPx(context, 30f), DensityUtil.dpToPx(context, 30f));
            viewHolder.deleteButton.setPadding(DensityUtil.dpToPx(context, 10f), DensityUtil.dpToPx(context, 10f), DensityUtil.dpToPx(context, 10f), DensityUtil.dpToPx(context, 10f));
            viewHolder.deleteButton.setImageDrawable(ResourceLoader.getResourceDrawable("zendanix_close_dele2.png"));
            viewHolder.deleteButton.setLayoutParams(lp);
            layout.addView(viewHolder.deleteButton);

            convertView = layout;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each map must hold a "name" entry; it is read again on every bind, so a recycled row
        // shows its new item's text.
        viewHolder.nameView.setText(items.get(position).get("name").toString());
        // The click listener is replaced on every bind because a recycled row now stands for a
        // different position; the position captured is the one passed to this call.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteListener.onDelete(position);
            }
        });
        return convertView;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

}
