/*
 * Holds a channel number, a return state, a language string and package info as a ReportParameter
 * XML element. With no field aliases, XStream uses chn, retstate, lang and packageinfo as the
 * child element names.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ReportParameter")
public class ReportParameter {

    private int chn;

    private int retstate;

    private String lang;

    private String packageinfo;

    public int getChn() {
        return chn;
    }

    public void setChn(int chn) {
        this.chn = chn;
    }

    public int getRetstate() {
        return retstate;
    }

    public void setRetstate(int retstate) {
        this.retstate = retstate;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPackageinfo() {
        return packageinfo;
    }

    public void setPackageinfo(String packageinfo) {
        this.packageinfo = packageinfo;
    }
}
