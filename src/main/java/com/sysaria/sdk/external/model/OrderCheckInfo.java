package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of a pay-result check: the order id. Each entry is sent as one form field. */
public class OrderCheckInfo extends HashMap<String, Object> {
}
