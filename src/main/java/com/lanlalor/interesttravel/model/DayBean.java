/*
 * Describes one calendar day for a date-picker UI: the date parts, three per-person prices, two
 * flags relative to today, a custom property group and a room balance. It can be passed between
 * components as a Parcelable. The Parcel constructor reads back exactly what writeToParcel writes,
 * field by field in one fixed order, with booleans packed as single bytes.
 */
package com.lanlalor.interesttravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 阳历日ui数据模型
 */
public class DayBean implements Parcelable {

    private int year;
    private int month;
    private int day;
    private int week;
    private double price; //成人价
    private double oldMenPrice; //老人价格
    private double childPrice; //儿童价格
    private boolean isToday; //是否是今日
    private boolean isAfterToday;
    /**
     * Starts as an empty string, but if null is set here it is written as null and comes back from
     * a Parcel as null, so readers should not assume a non-null value.
     */
    private String propgroup = "";//用于线路详请使用 自定义属性
    private double roombalance;

    public DayBean() {
    }

    /**
     * Read order must mirror writeToParcel: four ints, then three doubles, then two bytes, then a
     * string, then a double.
     */
    protected DayBean(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
        this.day = in.readInt();
        this.week = in.readInt();
        this.price = in.readDouble();
        this.oldMenPrice = in.readDouble();
        this.childPrice = in.readDouble();
        // Any nonzero byte reads as true; writeToParcel only emits 1 or 0.
        this.isToday = in.readByte() != 0;
        this.isAfterToday = in.readByte() != 0;
        this.propgroup = in.readString();
        this.roombalance = in.readDouble();
    }

    public static final Creator<DayBean> CREATOR = new Creator<DayBean>() {
        @Override
        public DayBean createFromParcel(Parcel in) {
            return new DayBean(in);
        }

        @Override
        public DayBean[] newArray(int size) {
            return new DayBean[size];
        }
    };

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOldMenPrice() {
        return oldMenPrice;
    }

    public void setOldMenPrice(double oldMenPrice) {
        this.oldMenPrice = oldMenPrice;
    }

    public double getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(double childPrice) {
        this.childPrice = childPrice;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean isAfterToday() {
        return isAfterToday;
    }

    public void setAfterToday(boolean afterToday) {
        isAfterToday = afterToday;
    }

    public String getPropgroup() {
        return propgroup;
    }

    public void setPropgroup(String propgroup) {
        this.propgroup = propgroup;
    }

    public double getRoombalance() {
        return roombalance;
    }

    public void setRoombalance(double roombalance) {
        this.roombalance = roombalance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
        dest.writeInt(this.week);
        dest.writeDouble(this.price);
        dest.writeDouble(this.oldMenPrice);
        dest.writeDouble(this.childPrice);
        // Each flag is written as byte 1 for true and 0 for false, which matches the != 0 test in
        // the Parcel constructor.
        dest.writeByte(this.isToday ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAfterToday ? (byte) 1 : (byte) 0);
        // propgroup sits between the two flag bytes and roombalance; moving it on one side only
        // would make the reader take a double's bytes as a string.
        dest.writeString(this.propgroup);
        dest.writeDouble(this.roombalance);
    }
}
