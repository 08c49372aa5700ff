/*
 * Holds the result of a flight change or refund lookup as fastjson maps it: one flight segment,
 * the change fee rules, the passengers and the refund reasons with a fee per passenger. Values
 * come in through plain setters, so property names must match the JSON keys. PassengersBean mixes
 * server fields with select and age, which only local code changes. Each refund fee entry carries
 * a passengerId next to its fee.
 */
package com.lanlalor.interesttravel.model;

import java.util.List;

/**
 * 机票改签/退票查询结果（change_search 与 refund_search 共用）
 */
public class ChangeInfoBean {

    /**
     * One flight segment object, despite the name.
     */
    private FlightSegmentListBean flightSegmentList;
    /**
     * Nested objects and lists stay null when their keys are missing, so an empty answer needs
     * null checks and not only isEmpty.
     */
    private ChangeRuleInfoBean changeRuleInfo;
    private List<PassengersBean> passengers;
    private List<TgqReasonsBean> tgqReasons;

    public FlightSegmentListBean getFlightSegmentList() {
        return flightSegmentList;
    }

    public void setFlightSegmentList(FlightSegmentListBean flightSegmentList) {
        this.flightSegmentList = flightSegmentList;
    }

    public ChangeRuleInfoBean getChangeRuleInfo() {
        return changeRuleInfo;
    }

    public void setChangeRuleInfo(ChangeRuleInfoBean changeRuleInfo) {
        this.changeRuleInfo = changeRuleInfo;
    }

    public List<PassengersBean> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<PassengersBean> passengers) {
        this.passengers = passengers;
    }

    public List<TgqReasonsBean> getTgqReasons() {
        return tgqReasons;
    }

    public void setTgqReasons(List<TgqReasonsBean> tgqReasons) {
        this.tgqReasons = tgqReasons;
    }

    /**
     * Cities, date and time as separate strings; joining them for display is up to the caller.
     */
    public static class FlightSegmentListBean {
        private String dptCity;
        private String arrCity;
        private String dptDate;
        private String dptTime;
        private String flightShortCo;
        private String flightNo;

        public String getDptCity() {
            return dptCity;
        }

        public void setDptCity(String dptCity) {
            this.dptCity = dptCity;
        }

        public String getArrCity() {
            return arrCity;
        }

        public void setArrCity(String arrCity) {
            this.arrCity = arrCity;
        }

        public String getDptDate() {
            return dptDate;
        }

        public void setDptDate(String dptDate) {
            this.dptDate = dptDate;
        }

        public String getDptTime() {
            return dptTime;
        }

        public void setDptTime(String dptTime) {
            this.dptTime = dptTime;
        }

        public String getFlightShortCo() {
            return flightShortCo;
        }

        public void setFlightShortCo(String flightShortCo) {
            this.flightShortCo = flightShortCo;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }
    }

    /**
     * hasTime is a primitive boolean, so a missing key reads as false.
     */
    public static class ChangeRuleInfoBean {
        private boolean hasTime;
        /**
         * JSON array text, items {timeText, changeFee}.
         */
        private String timePointCharges;

        public boolean isHasTime() {
            return hasTime;
        }

        public void setHasTime(boolean hasTime) {
            this.hasTime = hasTime;
        }

        /**
         * Returns the raw text; callers parse it themselves, for example with JSON.parseArray, and
         * must allow for null.
         */
        public String getTimePointCharges() {
            return timePointCharges;
        }

        public void setTimePointCharges(String timePointCharges) {
            this.timePointCharges = timePointCharges;
        }
    }

    /**
     * id and age are int and select is boolean, so missing values read as 0 and false.
     */
    public static class PassengersBean {
        private int id;
        private String name;
        private String birthday;
        /**
         * 本地状态：是否选中、年龄
         */
        private boolean select;
        /**
         * Nothing in this class works it out from birthday; it stays 0 until setAge is called.
         */
        private int age;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * Defaults to false, so every passenger starts unselected after parsing unless the JSON
         * itself carries a select key.
         */
        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }
    }

    /**
     * code is an int here, unlike the string code of the response envelope, and reads 0 when
     * missing.
     */
    public static class TgqReasonsBean {
        private int code;
        private String msg;
        /**
         * null when no refund is possible for this reason.
         */
        private List<RefundPassengerPriceInfoListBean> refundPassengerPriceInfoList;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<RefundPassengerPriceInfoListBean> getRefundPassengerPriceInfoList() {
            return refundPassengerPriceInfoList;
        }

        public void setRefundPassengerPriceInfoList(List<RefundPassengerPriceInfoListBean> refundPassengerPriceInfoList) {
            this.refundPassengerPriceInfoList = refundPassengerPriceInfoList;
        }

        /**
         * Pairs a passenger's base info with a refund fee entry; either one is null if its key is
         * absent.
         */
        public static class RefundPassengerPriceInfoListBean {
            private BasePassengerPriceInfoBean basePassengerPriceInfo;
            private RefundFeeInfoBean refundFeeInfo;

            public BasePassengerPriceInfoBean getBasePassengerPriceInfo() {
                return basePassengerPriceInfo;
            }

            public void setBasePassengerPriceInfo(BasePassengerPriceInfoBean basePassengerPriceInfo) {
                this.basePassengerPriceInfo = basePassengerPriceInfo;
            }

            public RefundFeeInfoBean getRefundFeeInfo() {
                return refundFeeInfo;
            }

            public void setRefundFeeInfo(RefundFeeInfoBean refundFeeInfo) {
                this.refundFeeInfo = refundFeeInfo;
            }

            public static class BasePassengerPriceInfoBean {
                /**
                 * A primitive int, so a missing id reads as 0, the same as a real id of 0.
                 */
                private int passengerId;
                private String passengerTypeStr;

                public int getPassengerId() {
                    return passengerId;
                }

                public void setPassengerId(int passengerId) {
                    this.passengerId = passengerId;
                }

                public String getPassengerTypeStr() {
                    return passengerTypeStr;
                }

                public void setPassengerTypeStr(String passengerTypeStr) {
                    this.passengerTypeStr = passengerTypeStr;
                }
            }

            public static class RefundFeeInfoBean {
                /**
                 * A double, so summing several fees can show binary rounding, for example 0.1 +
                 * 0.2 gives 0.30000000000000004; format before display.
                 */
                private double refundFee;

                public double getRefundFee() {
                    return refundFee;
                }

                public void setRefundFee(double refundFee) {
                    this.refundFee = refundFee;
                }
            }
        }
    }
}
