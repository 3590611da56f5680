package com.garsavia.menu.vermenu;

/**
 * 竖屏底部菜单的按钮事件
 */
public interface RPMNewVerMenuDelegate {
    /** @param isOpenSound 按下后声音是否打开 */
    void vm_onClickSoundBtn(boolean isOpenSound);

    /** @param panesSize 当前分屏数 */
    void vm_onClickSplitBtn(int panesSize);

    /** 当前的码流和缓冲帧数, 用来标出码流弹窗里选中的一项 */
    void vm_onClickStreamTypeBtn(int selectedType, int selectedBufferFrameCount);

    void vm_onClickFullScreenBtn(boolean isFullScreen);
}
