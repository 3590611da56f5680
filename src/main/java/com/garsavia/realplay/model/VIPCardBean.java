/*
 * Plain mutable holder with public fields and no logic.
 */
package com.garsavia.realplay.model;

/**
 * 一张服务卡片的显示数据
 */
public class VIPCardBean {
    public int itemType;
    public String explain;
    public boolean flagVisible;
    public boolean onlyOne;
    public boolean isFreePackage;
    public int cloudState;
}
