package com.garsavia.realplay.contract;

/**
 * 预览页面外壳 (顶部菜单) 给 RPMNewRealPlayPresenter 的接口
 */
public interface RPMNewRealPlayViewContract {
    void isShowShareBtn(boolean shouldShow);

    void setShareBtnState(String hostId, int userCount);

    /** deviceType: 设备类型, -1 离线/未知, 4 AP 直连 */
    void jumpToDevSetting(int deviceType, String deviceId, String deviceVersionInfo);

    void jumpShareSuccess(String path, String deviceId, boolean isFall);

    void showToastMsg(String message);
}
