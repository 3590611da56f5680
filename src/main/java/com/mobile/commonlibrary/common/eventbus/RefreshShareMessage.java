package com.mobile.commonlibrary.common.eventbus;

/**
 * EventBus: 分享相关的套餐有变, 分享页面重新查询
 */
public class RefreshShareMessage {
}
