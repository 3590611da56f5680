package com.mobile.commonlibrary.common.eventbus;

/**
 * 离开播放页面 (去设置、分享...) 前通知停止播放
 */
public class CLStopPlayMessage {
}
