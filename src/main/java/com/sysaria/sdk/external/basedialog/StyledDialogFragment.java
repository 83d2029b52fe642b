/*
 * Base dialog fragment that inflates a layout the subclass supplies, passes it to the subclass
 * through bindView, and applies window options when the dialog starts. Options are set through
 * fluent setters before showing. They are saved into the instance state and read back in onCreate,
 * then written into WindowManager.LayoutParams in onStart, where subclasses get the last say
 * through onApplyParams. Static helpers convert dp to pixels and read the screen size.
 */
package com.sysaria.sdk.external.basedialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sysaria.sdk.external.util.ActivityHelper;

public abstract class StyledDialogFragment extends DialogFragment {

    public final String tag = getClass().getSimpleName();
    @LayoutRes
    protected int layoutId;
    @StyleRes
    private int animStyle;
    /**
     * layout中view的margin
     */
    private int margin;
    /**
     * layout的宽
     */
    private int width = -1;
    /**
     * layout的高
     */
    private int height = -1;
    /**
     * 灰度深浅
     */
    private float dimAmount = 0.6f;


    /**
     * 是否显示在底部
     */
    private boolean showBottom;

    /**
     * 是否点击外部取消
     */
    private boolean outCancel = true;

    /**
     * 是否全屏显示
     */
    private boolean fullScreen = false;

    /**
     * 高度自适应内容
     */
    private boolean wrapHeight = false;


    /**
     * Takes effect at the next onStart; when set, it replaces the full-screen height with wrap
     * content.
     */
    public void setWrapHeight(boolean wrapHeight) {
        this.wrapHeight = wrapHeight;
    }

    public StyledDialogFragment setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style id is looked up by name at runtime, then getLayoutId seeds layoutId; on
        // recreation the saved value replaces it.
        setStyle(DialogFragment.STYLE_NO_TITLE, ActivityHelper.getStyleId("BaseDialog"));
        layoutId = getLayoutId();
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            dimAmount = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so layoutId is already set; bindView sees the inflated root before
        // the fragment gets it.
        View view = inflater.inflate(layoutId, container, false);
        bindView(ViewHolder.create(view), this);
        return view;
    }

    public abstract int getLayoutId();

    public abstract void bindView(ViewHolder holder, StyledDialogFragment dialog);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here is read back under the same name in onCreate, so renaming one side
        // alone loses that value on recreation.
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putFloat("dim_amount", dimAmount);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindowParams();
    }

    private void applyWindowParams() {
        // 获取对话框当前的参数值
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window's params object is edited in place and written back by setAttributes at
            // the end, so later checks win over earlier ones.
            WindowManager.LayoutParams p = window.getAttributes();
            //设置半透明度
            p.dimAmount = dimAmount;
            //底部
            if (showBottom) {
                p.gravity = Gravity.BOTTOM;
                // A bottom dialog with no animation style gets the named default, and the id is
                // kept in animStyle so it is saved too.
                if (0 == animStyle) {
                    animStyle = ActivityHelper.getStyleId("DefaultAnimation");
                }
                window.setWindowAnimations(animStyle);
            }
            //全面屏幕
            if (fullScreen) {
                // -1 is MATCH_PARENT for both sides.
                p.width = -1;
                p.height = -1;
            }
            //自动包裹
            if (wrapHeight) {
                // -2 is WRAP_CONTENT; this runs after the full-screen block, so with both flags
                // set the window is full width but only as tall as its content.
                p.height = -2;
            }
            // The subclass hook runs after every built-in setting and before setAttributes, so any
            // value it writes takes effect.
            onApplyParams(p);
            window.setAttributes(p);
        }
        // This runs even when the window is null, so the outside-touch setting is applied either
        // way.
        getDialog().setCanceledOnTouchOutside(outCancel);
    }

    protected void onApplyParams(WindowManager.LayoutParams p) {
    }


    /**
     * 设置背景昏暗度
     */
    public StyledDialogFragment setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public StyledDialogFragment show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        // If the fragment is already added, a separate removal is committed first. The add then
        // reuses the existing tag while the fragment is still added, otherwise it uses the current
        // time in milliseconds as a new tag.
        if (this.isAdded()) {
            manager.beginTransaction().remove(this).commit();
        }
        transaction.add(this, this.isAdded() ? getTag() : String.valueOf(System.currentTimeMillis()));
        // commitAllowingStateLoss lets the show go through even after the activity has saved its
        // state, but then the add may not be restored.
        transaction.commitAllowingStateLoss();
        return this;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Parcelable creator that forwards both methods to ViewConvertListener.CREATOR and returns the
     * results as untyped objects.
     */
    static final class ListenerCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel source) {
            return this.createListener(source);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        public ViewConvertListener createListener(Parcel parcel) {
            return ViewConvertListener.CREATOR.createFromParcel(parcel);
        }

        public ViewConvertListener[] createArray(int size) {
            return ViewConvertListener.CREATOR.newArray(size);
        }
    }
}
