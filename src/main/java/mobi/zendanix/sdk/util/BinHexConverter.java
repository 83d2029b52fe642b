package mobi.zendanix.sdk.util;

public class BinHexConverter {

    /** "0a1B" gives {0x0a, 0x1b}; two hex digits make one byte. */
    public static byte[] hex2Bin(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
