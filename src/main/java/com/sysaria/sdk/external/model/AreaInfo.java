package com.sysaria.sdk.external.model;

/** The hours in which login is allowed, as "minHour-maxHour". */
public class AreaInfo {
    private String area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
