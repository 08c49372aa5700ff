/*
 * Holds the home screen's data as plain getter and setter beans with no logic of their own. One
 * top-level object carries the banner, news, three-ad, group-buy, inland, foreign and handpicked
 * line sections, footer ads and travel notes. Sections reuse shapes by inheritance. ThreeAdBean
 * and FooterAdBean are IndexBannerBean, a list of AdBean. ForeignLineBean and HandpickLineBean are
 * InlandLineBean, a title plus a LineBean list, so code written for a base type handles either
 * subtype. Nothing is validated or defaulted, and every reference field stays null until its
 * setter runs, so callers must null-check a section or list before reading it.
 */
package com.lanlalor.interesttravel.model;

import java.util.List;

/**
 * 首页数据
 */
public class HomeBean {

    /**
     * Each element holds its own aditems list, so banner ads sit two levels deep: this list, then
     * each entry's aditems.
     */
    private List<IndexBannerBean> index_banner;//轮播图
    /**
     * Each item carries only a title and a detail_url string.
     */
    private List<IndexNewsBean> index_news;//资讯
    /**
     * Element type ThreeAdBean adds nothing to IndexBannerBean, so each element is read through
     * getAditems exactly like a banner entry.
     */
    private List<ThreeAdBean> three_ad;//三个广告
    /**
     * A single section object, not a list: a title plus the LineBean rows under it.
     */
    private InlandLineBean inland_line;//国内旅游
    private List<TuanBean> tuan_list;//拼团
    /**
     * Same shape as inland_line, since ForeignLineBean only extends InlandLineBean without adding
     * members.
     */
    private ForeignLineBean foreign_line;//国外旅游
    /**
     * Also an InlandLineBean subtype, read through the same getTitle and getList.
     */
    private HandpickLineBean handpick_line;//精选旅游
    /**
     * Same shape as three_ad: each element wraps an aditems list.
     */
    private List<FooterAdBean> footer_ad;//底部广告
    private List<NotesListBean> notes_list;//旅游攻略

    public List<IndexBannerBean> getIndex_banner() {
        return index_banner;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later edits to that list show through
     * getIndex_banner; the same holds for every list setter in this file.
     */
    public void setIndex_banner(List<IndexBannerBean> index_banner) {
        this.index_banner = index_banner;
    }

    public List<IndexNewsBean> getIndex_news() {
        return index_news;
    }

    public void setIndex_news(List<IndexNewsBean> index_news) {
        this.index_news = index_news;
    }

    public List<ThreeAdBean> getThree_ad() {
        return three_ad;
    }

    public void setThree_ad(List<ThreeAdBean> three_ad) {
        this.three_ad = three_ad;
    }

    public InlandLineBean getInland_line() {
        return inland_line;
    }

    public void setInland_line(InlandLineBean inland_line) {
        this.inland_line = inland_line;
    }

    public List<TuanBean> getTuan_list() {
        return tuan_list;
    }

    public void setTuan_list(List<TuanBean> tuan_list) {
        this.tuan_list = tuan_list;
    }

    public ForeignLineBean getForeign_line() {
        return foreign_line;
    }

    public void setForeign_line(ForeignLineBean foreign_line) {
        this.foreign_line = foreign_line;
    }

    public HandpickLineBean getHandpick_line() {
        return handpick_line;
    }

    public void setHandpick_line(HandpickLineBean handpick_line) {
        this.handpick_line = handpick_line;
    }

    public List<FooterAdBean> getFooter_ad() {
        return footer_ad;
    }

    public void setFooter_ad(List<FooterAdBean> footer_ad) {
        this.footer_ad = footer_ad;
    }

    public List<NotesListBean> getNotes_list() {
        return notes_list;
    }

    public void setNotes_list(List<NotesListBean> notes_list) {
        this.notes_list = notes_list;
    }

    /**
     * Base for every ad-style section here; ThreeAdBean and FooterAdBean inherit its one field and
     * both accessors.
     */
    public static class IndexBannerBean {
        private List<AdBean> aditems;

        public List<AdBean> getAditems() {
            return aditems;
        }

        public void setAditems(List<AdBean> aditems) {
            this.aditems = aditems;
        }
    }

    /**
     * Adds no members, so a ThreeAdBean can be passed anywhere an IndexBannerBean is expected.
     */
    public static class ThreeAdBean extends IndexBannerBean {
    }

    public static class FooterAdBean extends IndexBannerBean {
    }

    public static class IndexNewsBean {
        private String title;
        private String detail_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }
    }

    /**
     * Shared shape of the three line sections; ForeignLineBean and HandpickLineBean add nothing to
     * it.
     */
    public static class InlandLineBean {
        private String title;
        private List<LineBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<LineBean> getList() {
            return list;
        }

        public void setList(List<LineBean> list) {
            this.list = list;
        }
    }

    public static class ForeignLineBean extends InlandLineBean {
    }

    public static class HandpickLineBean extends InlandLineBean {
    }

    /**
     * 线路
     */
    public static class LineBean {
        /**
         * Every LineBean field is text, including id and price, so any arithmetic on price has to
         * parse it first.
         */
        private String id;
        private String title;
        private String litpic;
        private String features;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getFeatures() {
            return features;
        }

        public void setFeatures(String features) {
            this.features = features;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * 拼团
     */
    public static class TuanBean {
        private String id;
        private String title;
        private String litpic;
        private String satisfyscore;//满意度
        private String shownum;//推荐人数
        /**
         * The only primitive field in TuanBean, so when never set it reads 0 rather than null;
         * limit_num beside it is text, so comparing joined count with group size means parsing
         * limit_num first.
         */
        private int sellnum;//已参团人数
        private String limit_num;//成团人数
        /**
         * discount, sellprice and price are all text, so a computed saving such as sellprice minus
         * price needs each parsed to a number.
         */
        private String discount;//折扣
        private String sellprice;//原价
        private String price;//拼团价
        /**
         * Text as well; it must be parsed to a number before any countdown arithmetic.
         */
        private String endtime;//结束时间（秒）

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getSatisfyscore() {
            return satisfyscore;
        }

        public void setSatisfyscore(String satisfyscore) {
            this.satisfyscore = satisfyscore;
        }

        public String getShownum() {
            return shownum;
        }

        public void setShownum(String shownum) {
            this.shownum = shownum;
        }

        public int getSellnum() {
            return sellnum;
        }

        public void setSellnum(int sellnum) {
            this.sellnum = sellnum;
        }

        public String getLimit_num() {
            return limit_num;
        }

        public void setLimit_num(String limit_num) {
            this.limit_num = limit_num;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getSellprice() {
            return sellprice;
        }

        public void setSellprice(String sellprice) {
            this.sellprice = sellprice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }

    /**
     * 旅游攻略
     */
    public static class NotesListBean {
        /**
         * All eight fields are text; addtime is kept exactly as received, with no parsing or
         * formatting here.
         */
        private String id;
        private String title;
        private String litpic;
        private String model_url;//详情页地址
        private String detail_url;//分享地址
        private String user_litpic;//作者头像
        private String nickname;//作者昵称
        private String addtime;//发布时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLitpic() {
            return litpic;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public String getModel_url() {
            return model_url;
        }

        public void setModel_url(String model_url) {
            this.model_url = model_url;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getUser_litpic() {
            return user_litpic;
        }

        public void setUser_litpic(String user_litpic) {
            this.user_litpic = user_litpic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
