/*
 * Callbacks a game implements to learn of updated user info, logouts and account switches.
 */
package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.result.UserInfo;

public abstract interface GameUserListener
{
  public abstract void onUserInfoUpdated(UserInfo userInfo);

  public abstract void onLogout();

  public abstract void onSwitchAccount();
}
