/*
 * Sends an optional JSONObject as the request body and parses the response bytes into a
 * JSONObject. The body goes to JsonRequest in its string form, or as null when no object is given.
 * Decoding and parsing failures come back as ParseError results rather than exceptions.
 */
package com.torrinor.android.volley.toolbox;

import com.torrinor.android.volley.NetworkResponse;
import com.torrinor.android.volley.ParseError;
import com.torrinor.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject>
{
  public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
  {
    super(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
  }

  @Override
  protected Response<JSONObject> a(NetworkResponse response)
  {
    try
    {
      // Bytes are decoded with the charset name returned by
      // HttpHeaderParser.parseCharset(response.headers, "utf-8"). An unknown
      // name throws UnsupportedEncodingException, and malformed or non-object text throws
      // JSONException; each is caught below.
      String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
      return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
    }
    catch (UnsupportedEncodingException encodingException)
    {
      return Response.error(new ParseError(encodingException));
    }
    catch (JSONException jsonException)
    {
      return Response.error(new ParseError(jsonException));
    }
  }

  protected void deliverResponse(JSONObject response)
  {
    throw new AbstractMethodError();
  }

  protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
  {
    throw new AbstractMethodError();
  }
}
