/*
 * Drives the parse step of two request types with hand-made NetworkResponse objects and no network
 * involved. A JSON request decodes its body in the charset that the Content-Type header names. An
 * image request decodes PNG bytes scaled down to its maxima. In both, bytes that cannot be decoded
 * give a Response whose result is null and whose error is set.
 */
package com.torrinor.android.volley.toolbox;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import com.torrinor.android.volley.NetworkResponse;
import com.torrinor.android.volley.Response;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import standin.StandInRunner;

// The toolbox's parse step a(NetworkResponse), called as the request library calls it on a response. (StandInRunner:
// every test class shares one Robolectric set-up, so that the stand-in server, which other classes use, stays one.)
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolboxParseTest {
  @Test
  public void jsonBytesParseInTheHeaderCharsetAndBadBytesGiveParseError() throws Exception {
    JsonObjectRequest request = new JsonObjectRequest(1, "https://api.sdk.example/x", new JSONObject().put("k", 1), null, null);
    // Decoding these UTF-16 bytes as UTF-8 would not give the Chinese name, so the match shows
    // that the header's charset was used.
    NetworkResponse utf16 = new NetworkResponse("{\"name\":\"玩家\"}".getBytes("UTF-16"), Collections.singletonMap("Content-Type", "application/json; charset=UTF-16"));
    assertEquals("玩家", request.a(utf16).result.getString("name"));
    // There are no headers and the body is not JSON, so the JSONException ends up as the cause of
    // the response's error.
    Response<JSONObject> bad = request.a(new NetworkResponse("<html>".getBytes("UTF-8"), Collections.emptyMap()));
    assertNull(bad.result);
    assertTrue(bad.error.getCause() instanceof JSONException);
  }

  @Test
  public void pngBytesDecodeScaledToTheMaximaAndBadBytesGiveParseError() {
    Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
    source.eraseColor(Color.RED);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    source.compress(Bitmap.CompressFormat.PNG, 100, png);
    // With maxima of 100 by 100 and CENTER_INSIDE, the 300 by 200 source keeps its ratio. That
    // gives width 100 and height 200 × 100 / 300 = 66.67, taken down to 66.
    ImageRequest request = new ImageRequest("https://api.sdk.example/a.png", null, 100, 100, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null);
    NetworkResponse response = new NetworkResponse(png.toByteArray(), Collections.emptyMap());
    Bitmap bitmap = request.a(response).result;
    assertEquals(100, bitmap.getWidth());
    assertEquals(66, bitmap.getHeight());
    // The centre pixel is still red, so the bitmap holds the decoded image and not an empty one.
    assertEquals(Color.RED, bitmap.getPixel(50, 33));
    // Three bytes form no image, so decoding fails and only the error is set.
    Response<Bitmap> bad = request.a(new NetworkResponse(new byte[] {1, 2, 3}, Collections.emptyMap()));
    assertNull(bad.result);
    assertNotNull(bad.error);
  }
}
