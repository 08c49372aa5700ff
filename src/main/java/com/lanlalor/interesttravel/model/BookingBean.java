/*
 * Holds a flight booking answer as fastjson maps it: prices, extra info, itinerary delivery,
 * flight details, ticketing time and the change and refund texts. Each nested static class stands
 * for one JSON object and is read and written only through plain getters and setters, so the
 * property names must match the JSON keys. Only PriceTagBean sets its keys explicitly. Money
 * values stay strings as received, except the two showPrice values, which are doubles.
 */
package com.lanlalor.interesttravel.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 机票预订(qunarBK)返回实体类
 */
public class BookingBean {
    /**
     * Each nested object stays null when its key is missing from the JSON, so readers must check
     * before chaining getters.
     */
    private PriceInfoBean priceInfo;//价格信息
    private ExtInfoBean extInfo;
    private ExpressInfoBean expressInfo;//行程单配送
    private String bookingTag;
    private FlightInfoBean flightInfo;//航班信息
    /**
     * The underscore stays in the name so the accessors, and through them the JSON key, read
     * ticket_time.
     */
    private String ticket_time;//出票时间
    private TgqShowDataBean tgqShowData;//退改签说明

    public PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
    }

    public ExtInfoBean getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ExtInfoBean extInfo) {
        this.extInfo = extInfo;
    }

    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(ExpressInfoBean expressInfo) {
        this.expressInfo = expressInfo;
    }

    public String getBookingTag() {
        return bookingTag;
    }

    public void setBookingTag(String bookingTag) {
        this.bookingTag = bookingTag;
    }

    public FlightInfoBean getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(FlightInfoBean flightInfo) {
        this.flightInfo = flightInfo;
    }

    public String getTicket_time() {
        return ticket_time;
    }

    public void setTicket_time(String ticket_time) {
        this.ticket_time = ticket_time;
    }

    public TgqShowDataBean getTgqShowData() {
        return tgqShowData;
    }

    public void setTgqShowData(TgqShowDataBean tgqShowData) {
        this.tgqShowData = tgqShowData;
    }

    /**
     * Groups the fares: priceTag holds the adult and child show prices as numbers, while the fee
     * fields stay strings as received.
     */
    public static class PriceInfoBean {
        private PriceTagBean priceTag;
        private String childtof;//儿童燃油
        private String tof;//燃油
        private String arf;//机建
        /**
         * A string like the fees beside it, so it must be parsed before any sum; an empty or
         * missing value has no numeric default.
         */
        private String ticketPrice;
        private String baby_service;

        public PriceTagBean getPriceTag() {
            return priceTag;
        }

        public void setPriceTag(PriceTagBean priceTag) {
            this.priceTag = priceTag;
        }

        public String getChildtof() {
            return childtof;
        }

        public void setChildtof(String childtof) {
            this.childtof = childtof;
        }

        public String getTof() {
            return tof;
        }

        public void setTof(String tof) {
            this.tof = tof;
        }

        public String getArf() {
            return arf;
        }

        public void setArf(String arf) {
            this.arf = arf;
        }

        public String getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(String ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public String getBaby_service() {
            return baby_service;
        }

        public void setBaby_service(String baby_service) {
            this.baby_service = baby_service;
        }

        /**
         * CHI(儿童)为空时不可购买儿童票
         */
        public static class PriceTagBean {
            private CHIBean CHI;
            private ADUBean ADU;

            /**
             * The JSONField names fix the keys to upper-case CHI and ADU instead of leaving them
             * to be derived from the accessor names.
             */
            @JSONField(name = "CHI")
            public CHIBean getCHI() {
                return CHI;
            }

            @JSONField(name = "CHI")
            public void setCHI(CHIBean CHI) {
                this.CHI = CHI;
            }

            @JSONField(name = "ADU")
            public ADUBean getADU() {
                return ADU;
            }

            @JSONField(name = "ADU")
            public void setADU(ADUBean ADU) {
                this.ADU = ADU;
            }

            /**
             * Child show price with its tag; it has the same shape as ADUBean but is a separate
             * class.
             */
            public static class CHIBean {
                /**
                 * A primitive double, so a missing key leaves 0.0, which cannot be told apart from
                 * a real zero price.
                 */
                private double showPrice;
                private String tag;

                public double getShowPrice() {
                    return showPrice;
                }

                public void setShowPrice(double showPrice) {
                    this.showPrice = showPrice;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }

            public static class ADUBean {
                /**
                 * Same primitive default as the child price: 0.0 when the key is absent.
                 */
                private double showPrice;
                private String tag;

                public double getShowPrice() {
                    return showPrice;
                }

                public void setShowPrice(double showPrice) {
                    this.showPrice = showPrice;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }
        }
    }

    /**
     * Three strings carried as received; nothing in this class reads or checks them.
     */
    public static class ExtInfoBean {
        private String tag;
        private String qt;
        private String clientSite;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }

        public String getClientSite() {
            return clientSite;
        }

        public void setClientSite(String clientSite) {
            this.clientSite = clientSite;
        }
    }

    /**
     * Holds only the delivery price, kept as a string like the other money values.
     */
    public static class ExpressInfoBean {
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Flight details for the booking. Its own tof and arf sit beside the ones in PriceInfoBean;
     * they are separate fields, and nothing here keeps the two pairs equal.
     */
    public static class FlightInfoBean {
        private String tof;
        private String arf;
        private String cabin;
        /**
         * Kept apart from cabin, so the child cabin can be empty or differ from the adult one.
         */
        private String childCabin;
        private String cbcn;
        private String dptTerminal;
        private String arrTerminal;
        private String stopAirport;
        private String stopCity;
        private String planeCode;

        public String getTof() {
            return tof;
        }

        public void setTof(String tof) {
            this.tof = tof;
        }

        public String getArf() {
            return arf;
        }

        public void setArf(String arf) {
            this.arf = arf;
        }

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }

        public String getChildCabin() {
            return childCabin;
        }

        public void setChildCabin(String childCabin) {
            this.childCabin = childCabin;
        }

        public String getCbcn() {
            return cbcn;
        }

        public void setCbcn(String cbcn) {
            this.cbcn = cbcn;
        }

        public String getDptTerminal() {
            return dptTerminal;
        }

        public void setDptTerminal(String dptTerminal) {
            this.dptTerminal = dptTerminal;
        }

        public String getArrTerminal() {
            return arrTerminal;
        }

        public void setArrTerminal(String arrTerminal) {
            this.arrTerminal = arrTerminal;
        }

        public String getStopAirport() {
            return stopAirport;
        }

        public void setStopAirport(String stopAirport) {
            this.stopAirport = stopAirport;
        }

        public String getStopCity() {
            return stopCity;
        }

        public void setStopCity(String stopCity) {
            this.stopCity = stopCity;
        }

        public String getPlaneCode() {
            return planeCode;
        }

        public void setPlaneCode(String planeCode) {
            this.planeCode = planeCode;
        }
    }

    /**
     * Display texts only; nothing in this class parses or checks them.
     */
    public static class TgqShowDataBean {
        private String tgqText;//退改签说明(html)
        private String returnText;//退票说明
        private String changeText;//改签说明

        /**
         * The raw markup of tgqText, returned unchanged; showing it as formatted text is up to the
         * view that uses it.
         */
        public String getTgqText() {
            return tgqText;
        }

        public void setTgqText(String tgqText) {
            this.tgqText = tgqText;
        }

        public String getReturnText() {
            return returnText;
        }

        public void setReturnText(String returnText) {
            this.returnText = returnText;
        }

        public String getChangeText() {
            return changeText;
        }

        public void setChangeText(String changeText) {
            this.changeText = changeText;
        }
    }
}
