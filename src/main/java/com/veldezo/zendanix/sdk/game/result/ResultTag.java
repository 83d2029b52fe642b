package com.veldezo.zendanix.sdk.game.result;

/**
 * 标记接口：实现该接口的 result 类的实例中，一般都包含有 code 与 message 字段
 */
public interface ResultTag {

}
