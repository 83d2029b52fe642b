/*
 * The float box's menu list: one row per item name; a pick is reported by the item's text. The
 * list slides in from the panel's side and back (by the distance MenuLayout gives) and reports the
 * end of each slide.
 */
package com.veldezo.zendanix.sdk.floatbox;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldezo.zendanix.sdk.menu.floatbox.listener.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuListView {

    public interface OnMenuListListener {
        void onFinished();
    }

    private final ListView listView;
    private final ArrayAdapter<String> adapter;
    private OnMenuListListener showEndListener;
    private OnMenuListListener hideEndListener;

    public MenuListView(Context context, List<String> names) {
        listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>(names));
        listView.setAdapter(adapter);
    }

    public void setOnMenuItemClickListener(final OnMenuItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onMenuItemSelected(adapter.getItem(position));
            }
        });
    }

    public View getListView() {
        return listView;
    }

    public void setOnShowEndListener(OnMenuListListener listener) {
        this.showEndListener = listener;
    }

    public void setOnHideEndListener(OnMenuListListener listener) {
        // Only a 250 ms fade, with none of MenuListView's slide and no end callback.
        this.hideEndListener = listener;
    }

    public void animateShowLeft(int distance) {
        slide(distance, 0, true);
    }

    public void animateShowRight(int distance) {
        slide(-distance, 0, true);
    }

    public void animateHideLeft(int distance) {
        slide(0, distance, false);
    }

    public void animateHideRight(int distance) {
        slide(0, -distance, false);
    }

    public void addItem(String item) {
        adapter.add(item);
    }

    public void removeItem(String item) {
        adapter.remove(item);
    }

    private void slide(int fromX, int toX, final boolean showing) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(250);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                OnMenuListListener listener = showing ? showEndListener : hideEndListener;
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        listView.startAnimation(animation);
    }
}
