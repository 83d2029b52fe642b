package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of an app-config request. Each entry is sent as one form field. */
public class AppConfigInfo extends HashMap<String, Object> {
}
