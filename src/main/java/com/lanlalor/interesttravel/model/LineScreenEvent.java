/*
 * Carries one change to the line filters: a flag plus destination, attribute, day and price ids.
 * Every field starts as an empty string, so getters stay non-null unless null is passed in.
 */
package com.lanlalor.interesttravel.model;

public class LineScreenEvent {

    private String flag = "";//标志
    private String destpy = "";//当地
    private String attrId = "";//属性id
    private String dayId = "";//天数id
    private String priceId = "";//价格id

    /**
     * Sets only flag; the other four ids keep their empty defaults until their setters are called.
     */
    public LineScreenEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getDestpy() {
        return destpy;
    }

    public void setDestpy(String destpy) {
        this.destpy = destpy;
    }

    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }

    public String getDayId() {
        return dayId;
    }

    public void setDayId(String dayId) {
        this.dayId = dayId;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }
}
