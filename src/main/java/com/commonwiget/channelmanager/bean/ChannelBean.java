package com.commonwiget.channelmanager.bean;

/**
 * 通道管理里的一个通道
 */
public class ChannelBean {
}
