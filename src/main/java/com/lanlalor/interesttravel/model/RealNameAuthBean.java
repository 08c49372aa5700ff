/*
 * Holds one user's real-name verification record: id, true name, ID card number, age, verification
 * status and its display name, plus a nested pair of ID card image references. The record is
 * parcelled for transfer between Android components. writeToParcel nests IdcardPicBean with
 * writeParcelable, and the Parcel constructor reads it back with readParcelable using that class's
 * loader, so both classes must keep their own write and read orders in step. The status is kept as
 * text and is not checked against any set of values here.
 */
package com.lanlalor.interesttravel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 实名认证实体类
 */
public class RealNameAuthBean implements Parcelable {

    private String id;//级id值
    private String truename;//真实姓名
    private String cardid;//身份证
    private int age; //年龄
    private String verifystatus;//是否认证 0 : 未通过 3: 已通过
    /**
     * May be null; writeParcelable writes a null marker and readParcelable returns null for it, so
     * the absence survives the round trip.
     */
    private IdcardPicBean idcard_pic;
    /**
     * A text label kept next to verifystatus; nothing here keeps the two consistent with each
     * other.
     */
    private String verifystatus_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getVerifystatus() {
        return verifystatus;
    }

    public void setVerifystatus(String verifystatus) {
        this.verifystatus = verifystatus;
    }

    public IdcardPicBean getIdcard_pic() {
        return idcard_pic;
    }

    public void setIdcard_pic(IdcardPicBean idcard_pic) {
        this.idcard_pic = idcard_pic;
    }

    public String getVerifystatus_name() {
        return verifystatus_name;
    }

    public void setVerifystatus_name(String verifystatus_name) {
        this.verifystatus_name = verifystatus_name;
    }

    public static final Creator<RealNameAuthBean> CREATOR = new Creator<RealNameAuthBean>() {
        @Override
        public RealNameAuthBean createFromParcel(Parcel in) {
            return new RealNameAuthBean(in);
        }

        @Override
        public RealNameAuthBean[] newArray(int size) {
            return new RealNameAuthBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.truename);
        dest.writeString(this.cardid);
        dest.writeInt(this.age);
        dest.writeString(this.verifystatus);
        // writeParcelable also records the class name, which is why the reader needs
        // IdcardPicBean's class loader to rebuild the object.
        dest.writeParcelable(this.idcard_pic, flags);
        dest.writeString(this.verifystatus_name);
    }

    public RealNameAuthBean() {
    }

    protected RealNameAuthBean(Parcel in) {
        this.id = in.readString();
        this.truename = in.readString();
        this.cardid = in.readString();
        this.age = in.readInt();
        this.verifystatus = in.readString();
        // The class loader lets Parcel resolve the class name stored by writeParcelable. This read
        // sits between verifystatus and verifystatus_name, matching the write order.
        this.idcard_pic = in.readParcelable(IdcardPicBean.class.getClassLoader());
        this.verifystatus_name = in.readString();
    }

    /**
     * Holds the front and back image references of an ID card as two strings. Its own CREATOR is
     * what readParcelable locates, so that field must stay public static final and keep its name.
     */
    public static class IdcardPicBean implements Parcelable {
        private String front_pic;
        private String verso_pic;

        public String getFront_pic() {
            return front_pic;
        }

        public void setFront_pic(String front_pic) {
            this.front_pic = front_pic;
        }

        public String getVerso_pic() {
            return verso_pic;
        }

        public void setVerso_pic(String verso_pic) {
            this.verso_pic = verso_pic;
        }

        public static final Creator<IdcardPicBean> CREATOR = new Creator<IdcardPicBean>() {
            @Override
            public IdcardPicBean createFromParcel(Parcel in) {
                return new IdcardPicBean(in);
            }

            @Override
            public IdcardPicBean[] newArray(int size) {
                return new IdcardPicBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // front_pic goes first and verso_pic second; the protected constructor reads them in
            // this order.
            dest.writeString(this.front_pic);
            dest.writeString(this.verso_pic);
        }

        public IdcardPicBean() {
        }

        protected IdcardPicBean(Parcel in) {
            this.front_pic = in.readString();
            this.verso_pic = in.readString();
        }
    }
}
