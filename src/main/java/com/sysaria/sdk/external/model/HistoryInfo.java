package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of a history request. Each entry is sent as one form field. */
public class HistoryInfo extends HashMap<String, Object> {
}
