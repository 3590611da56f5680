package com.mobile.commonlibrary.common.eventbus;

/**
 * 用户退出登录
 */
public class LogOutMessage {
}
