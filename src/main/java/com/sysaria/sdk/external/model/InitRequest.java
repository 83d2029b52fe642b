package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters that SZSDKInitHelper.fillRequest fills for requests made for the logged-in user. Each entry is sent as one form field. */
public class InitRequest extends HashMap<String, Object> {
}
