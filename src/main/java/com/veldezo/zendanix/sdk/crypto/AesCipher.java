/*
 * Encrypts and decrypts UTF-8 text with AES under a 16-byte key that the caller passes as a hex
 * string. Ciphertext travels as unpadded, unwrapped Base64, and decrypt undoes encrypt step by
 * step.
 */
package com.veldezo.zendanix.sdk.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.sdk.util.BinHexConverter;

/**
 * 对称加密算法.
 *
 */
public class AesCipher implements CipherCodec {
    
	/**
	 * key为16进制的32位长的字符串.
	 * content为内容.
	 */
	public String encrypt(String key, String content) throws Exception {
	    // A null key or content yields null rather than an exception.
	    if (key == null || content == null) {
	        return null;
	    }
		byte[] keyBytes = BinHexConverter.hex2Bin(key);
		
		// Only a 16-byte (128-bit) key is accepted; any other length throws before a cipher is
		// built.
		if (keyBytes.length != 16) {
		    throw new IllegalArgumentException("key length must be " + 16 + ".");
		}
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		// The bare "AES" name takes the provider's default mode and padding, so decrypt must ask
		// for the same name.
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		byte[] dest = cipher.doFinal(content.getBytes("UTF-8"));
		// NO_PADDING drops trailing '=' and NO_WRAP keeps the text on one line; decrypt decodes
		// with the same flags.
		return Base64.encodeToString(dest, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);  
	}

	public String decrypt(String key, String secret) throws Exception {
        if (key == null || secret == null) {
            return null;
        }
		byte[] keyBytes = BinHexConverter.hex2Bin(key);
		if (keyBytes.length != 16) {
			throw new IllegalArgumentException("key length must be " + 16 + ".");
		}
		SecretKeySpec sKey = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES");// 创建密码器
		cipher.init(Cipher.DECRYPT_MODE, sKey);// 初始化
		byte[] data = Base64.decode(secret, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);
		byte[] dest = cipher.doFinal(data);
		return new String(dest, "UTF-8");
	}
}
