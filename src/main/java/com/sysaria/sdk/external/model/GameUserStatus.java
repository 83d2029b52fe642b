package com.sysaria.sdk.external.model;

/** Why the play-time limit stops a user. */
public enum GameUserStatus {
    OVER_PLAY_TIME,
    LOGIN_FORBIDDEN
}
