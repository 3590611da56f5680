/*
 * Immutable result that DownloadImageManager passes to onResourceReady, pairing an alarm's strId
 * with the local path of its picture.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * 一张下载完成的报警图片: 报警 id 与本地路径
 */
public class DownloadPic {
    private final String strId;
    private final String path;

    public DownloadPic(String strId, String path) {
        this.strId = strId;
        this.path = path;
    }

    public String getStrId() {
        return strId;
    }

    public String getPath() {
        return path;
    }
}
