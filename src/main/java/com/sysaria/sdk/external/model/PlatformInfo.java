package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of a platform account request (login, register): username and password. Each entry is sent as one form field. */
public class PlatformInfo extends HashMap<String, Object> {
}
