package com.commonwiget.channelmanager.bean;

/**
 * 通道管理里的一个通道
 */
public class ChannelBean {
    private final String strId;
    private final String caption;
    private final int iNum;
    private boolean isSelect;//正在预览

    public ChannelBean(String strId, String caption, int iNum) {
        this.strId = strId;
        this.caption = caption;
        this.iNum = iNum;
    }

    public String getStrId() {
        return strId;
    }

    public String getCaption() {
        return caption;
    }

    public int getiNum() {
        return iNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
