package com.mobile.commonlibrary.common.eventbus;

/**
 * EventBus: 云存储状态有变 (购买/试用后), 云存储相关页面重新查询
 */
public class RefreshCloudMessage {
}
