/*
 * Holds the prices of one package on one date of a travel line: adult, senior and child amounts,
 * each split into price, basic price and profit, plus ids, a property group, a count, the day and
 * a room balance. All fifteen fields are Strings, so numbers come in and go out as text. Any
 * arithmetic needs the caller to parse them and to handle null or non-numeric values there.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, and CREATOR hands
 * unparcelling to that constructor.
 */
package com.lanlalor.interesttravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 按日期选择套餐
 */
public class SuitPriceBean implements Parcelable {

    private String lineid;
    private String suitid;
    /**
     * The adult group is declared as basic price, price, profit, and the child group follows the
     * same pattern. The parcel order follows declaration order, so any new price field must be
     * slotted into both parcel methods at the same point.
     */
    private String adultbasicprice;
    private String adultprice;
    private String adultprofit;
    /**
     * For seniors the price comes before the basic price, unlike the adult and child groups. Both
     * parcel methods keep this interleaving, and it must not be "tidied" on one side only.
     */
    private String oldprice;
    private String oldbasicprice;
    private String oldprofit;
    private String childprice;
    private String childbasicprice;
    private String childprofit;
    private String propgroup;
    private String number;
    /**
     * Unlike DayBean's separate int year, month and day, the date here is a single string, so
     * matching the two needs a conversion by the caller.
     */
    private String day;
    /**
     * Text here, whereas DayBean stores roombalance as a double, so moving the value between them
     * needs parsing.
     */
    private String roombalance;

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getSuitid() {
        return suitid;
    }

    public void setSuitid(String suitid) {
        this.suitid = suitid;
    }

    public String getAdultbasicprice() {
        return adultbasicprice;
    }

    public void setAdultbasicprice(String adultbasicprice) {
        this.adultbasicprice = adultbasicprice;
    }

    public String getAdultprice() {
        return adultprice;
    }

    public void setAdultprice(String adultprice) {
        this.adultprice = adultprice;
    }

    public String getAdultprofit() {
        return adultprofit;
    }

    public void setAdultprofit(String adultprofit) {
        this.adultprofit = adultprofit;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getOldbasicprice() {
        return oldbasicprice;
    }

    public void setOldbasicprice(String oldbasicprice) {
        this.oldbasicprice = oldbasicprice;
    }

    public String getOldprofit() {
        return oldprofit;
    }

    public void setOldprofit(String oldprofit) {
        this.oldprofit = oldprofit;
    }

    public String getChildprice() {
        return childprice;
    }

    public void setChildprice(String childprice) {
        this.childprice = childprice;
    }

    public String getChildbasicprice() {
        return childbasicprice;
    }

    public void setChildbasicprice(String childbasicprice) {
        this.childbasicprice = childbasicprice;
    }

    public String getChildprofit() {
        return childprofit;
    }

    public void setChildprofit(String childprofit) {
        this.childprofit = childprofit;
    }

    public String getPropgroup() {
        return propgroup;
    }

    public void setPropgroup(String propgroup) {
        this.propgroup = propgroup;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRoombalance() {
        return roombalance;
    }

    public void setRoombalance(String roombalance) {
        this.roombalance = roombalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fifteen writeString calls in declaration order. The Parcel constructor must read them in the
     * same sequence, or values land in the wrong fields; for example, swapping the two senior
     * reads would put oldbasicprice into oldprice.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lineid);
        dest.writeString(this.suitid);
        dest.writeString(this.adultbasicprice);
        dest.writeString(this.adultprice);
        dest.writeString(this.adultprofit);
        dest.writeString(this.oldprice);
        dest.writeString(this.oldbasicprice);
        dest.writeString(this.oldprofit);
        dest.writeString(this.childprice);
        dest.writeString(this.childbasicprice);
        dest.writeString(this.childprofit);
        dest.writeString(this.propgroup);
        dest.writeString(this.number);
        dest.writeString(this.day);
        dest.writeString(this.roombalance);
    }

    public SuitPriceBean() {
    }

    /**
     * Mirrors writeToParcel. Because every field is a String, a misordering raises no error but
     * silently swaps values between fields.
     */
    protected SuitPriceBean(Parcel in) {
        this.lineid = in.readString();
        this.suitid = in.readString();
        this.adultbasicprice = in.readString();
        this.adultprice = in.readString();
        this.adultprofit = in.readString();
        this.oldprice = in.readString();
        this.oldbasicprice = in.readString();
        this.oldprofit = in.readString();
        this.childprice = in.readString();
        this.childbasicprice = in.readString();
        this.childprofit = in.readString();
        this.propgroup = in.readString();
        this.number = in.readString();
        this.day = in.readString();
        this.roombalance = in.readString();
    }

    /**
     * Declared last, but its place in the class does not matter; only the name CREATOR and its
     * being public static final matter to Android.
     */
    public static final Creator<SuitPriceBean> CREATOR = new Creator<SuitPriceBean>() {
        @Override
        public SuitPriceBean createFromParcel(Parcel source) {
            return new SuitPriceBean(source);
        }

        @Override
        public SuitPriceBean[] newArray(int size) {
            return new SuitPriceBean[size];
        }
    };
}
