/*
 * Contract for encrypting and decrypting strings with a caller-supplied key; AesCipher implements
 * it.
 */
package com.veldezo.zendanix.sdk.crypto;

/**
 * 加密算法.
 */
public interface CipherCodec {
    
    String encrypt(String key, String content) throws Exception;
    
    String decrypt(String key, String secret) throws Exception;

}
