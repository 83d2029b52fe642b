package com.sysaria.sdk.external;

import com.sysaria.sdk.external.model.VersionInfo;

/** Where the play-time limit reads the allowed login hours. */
public interface VersionInfoSource {
    VersionInfo getVersionInfo();
}
