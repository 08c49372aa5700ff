/*
 * Holds one selectable city that can be passed between Android components as a Parcelable, copied
 * with clone and sorted with compareTo. writeToParcel and the Parcel constructor handle the seven
 * String fields in one fixed order, and CREATOR sends unparcelling to that constructor. Sorting
 * compares only pinyin, so two cities with equal pinyin compare as equal whatever their names or
 * codes.
 */
package com.lanlalor.interesttravel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 城市选择实体类
 */
public class CityBean implements Parcelable, Cloneable, Comparable {
    private String short_code; //城市三字码
    private String id; //同城市id
    private String icao_code; //城市代码
    private String name; //城市名
    private String cid; //同父id
    private String pinyin; //城市名简写

    public String getShort_code() {
        return short_code;
    }

    public void setShort_code(String short_code) {
        this.short_code = short_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcao_code() {
        return icao_code;
    }

    public void setIcao_code(String icao_code) {
        this.icao_code = icao_code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    /**
     * Declared after the accessors but parcelled last; its position in writeToParcel and the
     * Parcel constructor must stay matched.
     */
    private String first_letter; //城市名拼音首字母

    public static final Parcelable.Creator<CityBean> CREATOR = new Parcelable.Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel source) {
            return new CityBean(source);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: short_code, id, icao_code, name, cid, pinyin,
        // first_letter. Reordering only one side shifts every later value into the wrong field.
        dest.writeString(this.short_code);
        dest.writeString(this.id);
        dest.writeString(this.icao_code);
        dest.writeString(this.name);
        dest.writeString(this.cid);
        dest.writeString(this.pinyin);
        dest.writeString(this.first_letter);
    }

    public CityBean() {
    }

    protected CityBean(Parcel in) {
        this.short_code = in.readString();
        this.id = in.readString();
        this.icao_code = in.readString();
        this.name = in.readString();
        this.cid = in.readString();
        this.pinyin = in.readString();
        this.first_letter = in.readString();
    }

    /**
     * The class implements Cloneable, so super.clone returns a field-by-field copy. Every field is
     * an immutable String, so setters on the copy leave the original unchanged. If the catch
     * branch ran, the same instance would be returned instead of a copy.
     */
    @Override
    public Object clone() {
        CityBean object = null;
        try {
            object = (CityBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            object = this;
        }
        return object;
    }

    /**
     * The cast throws ClassCastException for a non-CityBean, and a null pinyin on either side
     * throws NullPointerException. Example: "beijing" against "shanghai" gives a negative result,
     * so Beijing sorts first.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        CityBean city = (CityBean) o;
        return pinyin.compareTo(city.getPinyin());
    }
}
