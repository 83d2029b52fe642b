package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of a real-name request: name and ID number. Each entry is sent as one form field. */
public class RealNameInfo extends HashMap<String, Object> {
}
