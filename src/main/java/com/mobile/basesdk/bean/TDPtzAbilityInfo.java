package com.mobile.basesdk.bean;

/**
 * 通道云台能力
 */
public class TDPtzAbilityInfo {
}
