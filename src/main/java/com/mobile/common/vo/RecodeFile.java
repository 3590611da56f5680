package com.mobile.common.vo;

import java.io.Serializable;

/**
 * 本地录像/抓图文件
 */
public class RecodeFile implements Serializable {
    private String strImage;//缩略图路径
    private int iFileType;//0 录像, 1 图片
    private String strFileName;
    private String strStartDate;
    private String strStartTime;

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public int getiFileType() {
        return iFileType;
    }

    public void setiFileType(int iFileType) {
        this.iFileType = iFileType;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrStartDate(String strStartDate) {
        this.strStartDate = strStartDate;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }
}
