package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of a bind-phone request. Each entry is sent as one form field. */
public class AccountBindInfo extends HashMap<String, Object> {
}
