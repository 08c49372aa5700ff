/*
 * Holds the data for one splash-screen ad as plain String fields with no defaults, so each getter
 * returns null until its setter is called. Nothing here validates or converts the values.
 */
package com.lanlalor.interesttravel.model;

/**
 * 闪屏广告实体类
 */
public class AdBean {
    private String adlink;//图片链接
    private String adname;//广告名称
    /**
     * Kept as text, so a numeric ordering needs parsing; compared as plain strings, "10" sorts
     * before "2".
     */
    private String adorder;//顺序
    private String adsrc;//图片地址
    private String appname;//启动页名称
    private String appparam;
    private String apptype;

    public String getAdsrc() {
        return adsrc;
    }

    public void setAdsrc(String adsrc) {
        this.adsrc = adsrc;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getAdorder() {
        return adorder;
    }

    public void setAdorder(String adorder) {
        this.adorder = adorder;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppparam() {
        return appparam;
    }

    public void setAppparam(String appparam) {
        this.appparam = appparam;
    }

    public String getAdlink() {
        return adlink;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

}
