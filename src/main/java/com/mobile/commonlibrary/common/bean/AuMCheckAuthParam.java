/*
 * Mutable parameter bean for a permission check: setters fill the auth type, channel number and
 * device id, and getters read them back; unset ints stay 0 and the id stays null.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * 权限检查参数: 权限类型 (1 预览, 6 云台, 7 报警/回放...) , 设备, 通道号
 */
public class AuMCheckAuthParam {
    private int auMAuthType;
    private int iChannelNo;
    private String strHostId;

    public int getAuMAuthType() {
        return auMAuthType;
    }

    public void setAuMAuthType(int auMAuthType) {
        this.auMAuthType = auMAuthType;
    }

    public int getiChannelNo() {
        return iChannelNo;
    }

    public void setiChannelNo(int iChannelNo) {
        this.iChannelNo = iChannelNo;
    }

    public String getStrHostId() {
        return strHostId;
    }

    public void setStrHostId(String strHostId) {
        this.strHostId = strHostId;
    }
}
