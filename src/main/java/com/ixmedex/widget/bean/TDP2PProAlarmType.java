/*
 * Two-level filter entries for an adapter built on MultiItemEntity items: the outer class holds an
 * alarm type code and the nested class a search parameter, each exposed only through a getter.
 */
package com.ixmedex.widget.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * P2PPro 报警类型筛选项 (一级为类型码, 二级为搜索参数)
 */
public class TDP2PProAlarmType implements MultiItemEntity {
    private String alarmType;

    public String getAlarmType() {
        return alarmType;
    }

    public static class TDP2PProAlarmChildrenType implements MultiItemEntity {
        private String searchParam;

        public String getSearchParam() {
            return searchParam;
        }
    }
}
