package com.sysaria.sdk.external.model;

import java.util.ArrayList;
import java.util.List;

/** The pay types offered in the pay dialog, the test mode and the allowed login hours. */
public class VersionInfo {
    private List<Integer> payTypes = new ArrayList<>();
    private boolean testMode;
    private AreaInfo areaInfo;

    public List<Integer> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<Integer> payTypes) {
        this.payTypes = payTypes;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }
}
