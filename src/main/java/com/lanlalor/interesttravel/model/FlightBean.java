/*
 * Holds one flight search result: route cities and airports, terminals, times, carrier, cabin,
 * prices, rebate points and stop details. It is parcelled so a result can be passed between
 * Android components. writeToParcel and the Parcel constructor handle all 23 fields in declaration
 * order, using strings for text, ints for the three counters, doubles for the two prices and one
 * byte for the stop flag. CREATOR hands unparcelling to that constructor, and the no-argument
 * constructor leaves every field at its Java default for the setters to fill.
 */
package com.lanlalor.interesttravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 机票搜索实体类
 */
public class FlightBean implements Parcelable {
    private String startCityName;//出发城市名称
    private String stopCityName;//到达城市名称
    private String flightNum;//航班号
    private String arrTerminal;//到达航站楼
    /**
     * Stored as a whole number, so fractional rebate points cannot be held.
     */
    private int discount;//航空返利点数
    private String carrier;//航空公司
    private String dptTerminal;//起飞航站楼
    /**
     * Kept as text rather than a numeric duration, so any arithmetic on flight length needs the
     * caller to parse it.
     */
    private String flightTimes;//飞行时长
    private String stopAirportName;//经停机场名称
    private double showPrice;//显示价格
    private String dptAirport;//出发机场三字码
    private String cabin;//舱位激活名称
    private String cabinName;//折扣
    private int tof;//经停次数 0：直接
    /**
     * tof and stop are separate fields and no code here ties them together; setting one does not
     * update the other.
     */
    private boolean stop;//经停
    private String dpt;//出发城市
    private String arrAirport;//到达机场三字码
    private String flightTypeFullName;//机型大小
    private int arf;
    /**
     * Departure and arrival times are plain strings with no format enforced here, so comparing or
     * sorting them depends on the text having a consistent format.
     */
    private String dptTime;//起飞时间
    private String arrTime;//到达时间
    /**
     * showPrice and barePrice are independent doubles; nothing in this class derives one from the
     * other.
     */
    private double barePrice;//显示价格
    private String arr;//到达城市

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getStopCityName() {
        return stopCityName;
    }

    public void setStopCityName(String stopCityName) {
        this.stopCityName = stopCityName;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getDptTerminal() {
        return dptTerminal;
    }

    public void setDptTerminal(String dptTerminal) {
        this.dptTerminal = dptTerminal;
    }

    public String getFlightTimes() {
        return flightTimes;
    }

    public void setFlightTimes(String flightTimes) {
        this.flightTimes = flightTimes;
    }

    public String getStopAirportName() {
        return stopAirportName;
    }

    public void setStopAirportName(String stopAirportName) {
        this.stopAirportName = stopAirportName;
    }

    public double getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public String getDptAirport() {
        return dptAirport;
    }

    public void setDptAirport(String dptAirport) {
        this.dptAirport = dptAirport;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public int getTof() {
        return tof;
    }

    public void setTof(int tof) {
        this.tof = tof;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getFlightTypeFullName() {
        return flightTypeFullName;
    }

    public void setFlightTypeFullName(String flightTypeFullName) {
        this.flightTypeFullName = flightTypeFullName;
    }

    public int getArf() {
        return arf;
    }

    public void setArf(int arf) {
        this.arf = arf;
    }

    public String getDptTime() {
        return dptTime;
    }

    public void setDptTime(String dptTime) {
        this.dptTime = dptTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public double getBarePrice() {
        return barePrice;
    }

    public void setBarePrice(double barePrice) {
        this.barePrice = barePrice;
    }

    public String getArr() {
        return arr;
    }

    public void setArr(String arr) {
        this.arr = arr;
    }

    /**
     * Android finds this through a public static final field named exactly CREATOR when it
     * rebuilds instances from a Parcel.
     */
    public static final Creator<FlightBean> CREATOR = new Creator<FlightBean>() {
        @Override
        public FlightBean createFromParcel(Parcel in) {
            return new FlightBean(in);
        }

        @Override
        public FlightBean[] newArray(int size) {
            return new FlightBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write sequence is the parcel layout. A new field must be written and read at the same
     * position, or every later read picks up the wrong type or value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startCityName);
        dest.writeString(this.stopCityName);
        dest.writeString(this.flightNum);
        dest.writeString(this.arrTerminal);
        dest.writeInt(this.discount);
        dest.writeString(this.carrier);
        dest.writeString(this.dptTerminal);
        dest.writeString(this.flightTimes);
        dest.writeString(this.stopAirportName);
        dest.writeDouble(this.showPrice);
        dest.writeString(this.dptAirport);
        dest.writeString(this.cabin);
        dest.writeString(this.cabinName);
        dest.writeInt(this.tof);
        // stop is written as byte 1 or 0 and restored by the != 0 test in the Parcel constructor.
        dest.writeByte(this.stop ? (byte) 1 : (byte) 0);
        dest.writeString(this.dpt);
        dest.writeString(this.arrAirport);
        dest.writeString(this.flightTypeFullName);
        dest.writeInt(this.arf);
        dest.writeString(this.dptTime);
        dest.writeString(this.arrTime);
        dest.writeDouble(this.barePrice);
        dest.writeString(this.arr);
    }

    public FlightBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch, such as a readString where a
     * writeInt was made, corrupts every field after it.
     */
    protected FlightBean(Parcel in) {
        this.startCityName = in.readString();
        this.stopCityName = in.readString();
        this.flightNum = in.readString();
        this.arrTerminal = in.readString();
        this.discount = in.readInt();
        this.carrier = in.readString();
        this.dptTerminal = in.readString();
        this.flightTimes = in.readString();
        this.stopAirportName = in.readString();
        this.showPrice = in.readDouble();
        this.dptAirport = in.readString();
        this.cabin = in.readString();
        this.cabinName = in.readString();
        this.tof = in.readInt();
        this.stop = in.readByte() != 0;
        this.dpt = in.readString();
        this.arrAirport = in.readString();
        this.flightTypeFullName = in.readString();
        this.arf = in.readInt();
        this.dptTime = in.readString();
        this.arrTime = in.readString();
        this.barePrice = in.readDouble();
        this.arr = in.readString();
    }
}
