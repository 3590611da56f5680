package com.zenbeto.push.util;

/**
 * 用户与推送 id 的绑定关系, 以推送 id 为键保存 (PushUtil "bindUserIdAndRid")
 */
public class BindRelation {
    private String userId;
    //需要重新绑定
    private boolean needReBind;

    public boolean isNeedReBind() {
        return needReBind;
    }

    public void setNeedReBind(boolean needReBind) {
        this.needReBind = needReBind;
    }
}
