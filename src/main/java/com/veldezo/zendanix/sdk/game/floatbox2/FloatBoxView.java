/*
 * Builds the floating-box panel: a translucent full-screen layer under a centered card with the
 * player's avatar, name and two round buttons for switching account and exiting the game. The
 * constructor resets the shared menuActions list, then init runs buildLayout, which appends both
 * actions and creates one button per action in the same order, so a list index ties each button to
 * its action. onClick maps a tapped view back to that index, asks for confirmation, runs the SDK
 * call and asks the BackListener to close the box. A missing avatar bitmap is fetched by
 * loadAvatar, cached in GameSdkManager and shown through the handler.
 */
package com.veldezo.zendanix.sdk.game.floatbox2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.base.BaseView;
import com.veldezo.zendanix.sdk.http.BitmapLoadTask;
import com.veldezo.zendanix.sdk.http.ResponseCallback;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.callback.BackListener;
import com.veldezo.zendanix.sdk.game.dialog.ConfirmDialog;
import com.veldezo.zendanix.sdk.helper.DensityUtil;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatBoxView extends BaseView implements View.OnClickListener {

  // 悬浮盒子列表中的切换账号菜单
  private final String switchAccountAction = "rh_switch_account";
  // 悬浮盒子列表中的退出游戏菜单
  private final String exitGameAction = "rh_exit_game";
  // 拉取用户头像后发送到handler中的消息type
  private final int avatarLoadedWhat = 1001001;
  // 悬浮盒子列表中菜单按钮的动作list
  public static List<String> menuActions;
  /**
   * Full-screen layer behind the card; it is registered with this view's onClick, so a tap outside
   * the card closes the box.
   */
  private LinearLayout background;
  /**
   * Every close path calls this directly, so setListener must be called before any button or
   * background tap reaches onBackRequested.
   */
  private BackListener listener;
  /**
   * Filled in the same order as menuActions, so entry i is the button for action i; onClick relies
   * on this pairing.
   */
  private List<View> actionButtons;
  // 悬浮盒子中用户头像
  private ImageView avatarView;
  /**
   * Created with no looper argument, so it is bound to the thread that constructs the view. It
   * ignores the message payload and reads the bitmap that loadAvatar stored in GameSdkManager.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == avatarLoadedWhat) {
        if (avatarView != null) {
          avatarView.setImageBitmap(GameSdkManager.getInstance(context).logoBitmap);
        }
      }
    }
  };

  /**
   * Kept for the dialogs and the GameSdkManager and ZendaNixSDKManager lookups made after
   * construction.
   */
  private Context context;

  public FloatBoxView(Context context) {
    super(context);
    this.context = context;
    // Each new FloatBoxView replaces the shared static list before buildLayout appends to it, so
    // after construction it holds this instance's two actions.
    menuActions = new ArrayList<String>();
    // 初始化悬浮盒子
    init(context);
  }

  @Override
  protected void onPreInit(Context context) {

  }

  @Override
  protected void init(Context context) {
    // The two hooks are empty here, so only buildLayout does any work; it must run after
    // menuActions is created in the constructor.
    onPreInit(context);
    onPostInit(context);
    buildLayout(context);
  }

  @Override
  protected void onPostInit(Context context) {

  }

  @Override
  protected void buildLayout(Context context) {
    // The background is added before the card, so it is drawn beneath it and only receives taps
    // that fall outside the card.
    background = new LinearLayout(context);
    RelativeLayout.LayoutParams backgroundLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    background.setBackgroundColor(0x22000000);
    background.setOnClickListener(this);
    addView(background, backgroundLp);

    // 悬浮盒子列表中菜单按钮的动作list
    menuActions.add(switchAccountAction);
    menuActions.add(exitGameAction);

    RelativeLayout contentView = new RelativeLayout(context);

    RelativeLayout.LayoutParams lp = null;
    if (GameSdkManager.getInstance(context).isSdkEnabled()) {
      // Width is 58dp*2 + 22dp*2, each part converted to pixels separately: 116dp for the two
      // buttons plus 22dp of padding on each side, 160dp in all; height is 152dp.
      lp = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 58) * 2 + DensityUtil.dipToPx(context, 22) * 2,
        DensityUtil.dipToPx(context, 152));
    } else {
      lp = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 58) * 2 + DensityUtil.dipToPx(context, 22) * 2,
        DensityUtil.dipToPx(context, 152));
    }
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    contentView.setGravity(Gravity.CENTER_HORIZONTAL);
    contentView.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(context, "float_big_bg.9.png"));
    // The 22dp left and right padding leaves exactly 116dp inside, which is the width of the two
    // 58dp button slots.
    contentView.setPadding(DensityUtil.dipToPx(context, 22), DensityUtil.dipToPx(context, 14),
      DensityUtil.dipToPx(context, 22), DensityUtil.dipToPx(context, 10));
    // An empty listener makes the card clickable, so taps on it are consumed here and never fall
    // through to the background, which would close the box.
    contentView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    addView(contentView, lp);

    avatarView = new CircleImageView(getContext());
    // The id lets the name text view be placed below the avatar with the RelativeLayout BELOW
    // rule.
    avatarView.setId(6);
    RelativeLayout.LayoutParams avatarLp = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(getContext(), 50),
      DensityUtil.dipToPx(getContext(), 50));
    avatarLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

    // Three cases: a head icon URL with a cached bitmap shows the bitmap at once; a URL with no
    // cached bitmap starts an async load and leaves the avatar blank until it finishes; no URL
    // shows the bundled default icon.
    if (!ValidationUtil.isEmpty(GameSdkManager.getInstance(context).getUserInfo().getHeadIcon())) {//如果用户的头像地址不为空则加载该地址图片
      if (GameSdkManager.getInstance(context).logoBitmap != null) {
        avatarView.setImageBitmap(GameSdkManager.getInstance(context).logoBitmap);
      } else {
        loadAvatar(GameSdkManager.getInstance(context).getUserInfo().getHeadIcon());
      }
    } else {//否则，加载默认头像
      Drawable avatarDrawable = ResourceLoader.getResourceDrawable("default_account_icon.png");
      avatarView.setImageDrawable(avatarDrawable);
    }
    contentView.addView(avatarView, avatarLp);

    GameSdkManager.getInstance(context).isSdkEnabled();

    LinearLayout bottomLayout = new LinearLayout(context);
    bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
    bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
    RelativeLayout.LayoutParams bottomLayoutLp = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.FILL_PARENT,
      DensityUtil.dipToPx(getContext(), 56));

    GameSdkManager.getInstance(context).isSdkEnabled();
    // The button row is pinned to the card's bottom edge, while the avatar and name stack from the
    // top.
    bottomLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

    actionButtons = new ArrayList<View>();
    // An action that matches neither constant still gets a button, but with a null background and
    // no content description.
    for (int i = 0; i < menuActions.size(); i++) {
      View view = new CircleImageView(getContext());
      Drawable drawable = null;
      if (menuActions.get(i).equals(switchAccountAction)) {
        drawable = ResourceLoader.getResourceDrawable("rh_switch_account.png");
        view.setContentDescription("floatbox_switch_account");
      } else if (menuActions.get(i).equals(exitGameAction)) {
        drawable = ResourceLoader.getResourceDrawable("rh_exit_game.png");
        view.setContentDescription("floatbox_exit");
      }
      LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(DensityUtil.dipToPx(getContext(), 40), DensityUtil.dipToPx(getContext(), 40));
      // Each button takes 9 + 40 + 9 = 58dp of width, so the two buttons fill the card's 116dp
      // inner width.
      viewLp.setMargins(DensityUtil.dipToPx(getContext(), 9), DensityUtil.dipToPx(getContext(), 10), DensityUtil.dipToPx(getContext(), 9), DensityUtil.dipToPx(getContext(), 10));
      view.setLayoutParams(viewLp);
      view.setBackgroundDrawable(drawable);
      // All buttons and the background share this class's onClick, which tells them apart by
      // identity.
      view.setOnClickListener(this);
      actionButtons.add(view);

      GameSdkManager.getInstance(context).isSdkEnabled();
      bottomLayout.addView(view);
    }
    GameSdkManager.getInstance(context).isSdkEnabled();
    contentView.addView(bottomLayout, bottomLayoutLp);

    // 用户显示名字部分
    TextView tv = new TextView(context);
    RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    tvLayoutParams.addRule(RelativeLayout.BELOW, avatarView.getId());
    tvLayoutParams.setMargins(0, DensityUtil.dipToPx(getContext(), 4), 0, 0);
    tv.setGravity(Gravity.CENTER);
    tv.setTextSize(13);
    tv.setTextColor(0xFF343434);
    // If the nickname is empty the display name is shown, which is itself showUser or, failing
    // that, the login account.
    if (ValidationUtil.isEmpty(GameSdkManager.getInstance(context).getUserInfo().getNickName())) {//如果nickName为空，则显示账号
      tv.setText(GameSdkManager.getInstance(context).getUserInfo().getDisplayName());
    } else {//否则，显示nickName
      tv.setText(GameSdkManager.getInstance(context).getUserInfo().getNickName());
    }
    contentView.addView(tv, tvLayoutParams);
  }

  @Override
  public void onClick(View v) {
    // Finds the tapped button's index and reads the action at the same index in menuActions, so
    // both lists must stay in step.
    for (int i = 0; i < actionButtons.size(); i++) {
      if (v == actionButtons.get(i)) {
        if (switchAccountAction.equals(menuActions.get(i))) {
          final ConfirmDialog confirmDialog = new ConfirmDialog(context, "切换账号", "是否确认切换账号？");
          confirmDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              confirmDialog.dismiss();
              // A failing logout is only printed, so the box still closes when the user confirms.
              try {
                ZendaNixSDKManager.getInstance(getContext()).sdkLogout();
              } catch (Exception e) {
                e.printStackTrace();
              }
              listener.onBackRequested();
            }
          });
          confirmDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              confirmDialog.dismiss();
            }
          });
          confirmDialog.show();
        } else if (exitGameAction.equals(menuActions.get(i))) {
          final ConfirmDialog confirmDialog = new ConfirmDialog(context, "退出游戏", "是否确认退出游戏？");
          confirmDialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              confirmDialog.dismiss();
              try {
                // Passes 0 to the game's registered SDK listener; any exception, including a
                // missing listener, is printed and the box still closes.
                ZendaNixSDKManager.getInstance(context).getSdkInitInfo().getSdkListener().onExit(0);
              } catch (Exception e) {
                e.printStackTrace();
              }
              listener.onBackRequested();
            }
          });
          confirmDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              confirmDialog.dismiss();
            }
          });
          confirmDialog.show();
        }
      }
    }
    // Checked after the button loop; a tap on the background never matches a button, so only this
    // branch runs for it.
    if (v == background) {
      listener.onBackRequested();
    }
  }

  public void setListener(BackListener listener) {
    this.listener = listener;
  }

  @SuppressWarnings("rawtypes")
  private void loadAvatar(String avatarUrl) {
    // On a non-null bitmap the result is cached in GameSdkManager.logoBitmap, so later panels show
    // it without reloading, and the handler applies it to the avatar view.
    BitmapLoadTask task = new BitmapLoadTask(context, null, new ResponseCallback<Bitmap>() {

      @Override
      public void onSuccess(Bitmap result) {
        if (result != null) {
          GameSdkManager.getInstance(context).logoBitmap = result;
          handler.sendEmptyMessage(avatarLoadedWhat);
        } else {
          // A null result falls back to the bundled default icon, the same one used when no head
          // icon URL is set.
          Drawable avatarDrawable = ResourceLoader.getResourceDrawable("default_account_icon.png");
          avatarView.setImageDrawable(avatarDrawable);
        }
      }

      @Override
      public void onFailure(int errorNo, String strMsg) {
        // On failure the error is only logged and the avatar keeps whatever it showed, which is
        // nothing on the path that calls this method.
        DebugLog.log(strMsg);
      }
    });
    task.execute(avatarUrl);
  }
}
