/*
 * Callbacks reporting whether the user confirmed or cancelled leaving the game.
 */
package com.veldezo.zendanix.sdk.game;

public abstract interface GameExitListener
{
  public abstract void onExitConfirmed();

  public abstract void onExitCancelled();
}
