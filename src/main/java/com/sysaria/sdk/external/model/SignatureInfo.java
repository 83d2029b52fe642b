package com.sysaria.sdk.external.model;

import java.util.HashMap;

/** Parameters of a create-order request; the server signs the order it creates. Each entry is sent as one form field. */
public class SignatureInfo extends HashMap<String, Object> {
}
