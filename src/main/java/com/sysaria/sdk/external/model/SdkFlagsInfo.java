package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of an SDK-flags request. Each entry is sent as one form field. */
public class SdkFlagsInfo extends HashMap<String, Object> {
}
