/*
 * Holds one filter group: a group name plus the options under it, each option carrying an id, a
 * name and a select flag that only setSelect changes.
 */
package com.lanlalor.interesttravel.model;

import java.util.List;

/**
 * 线路筛选属性分组（attr_list 的一项）
 */
public class LineScreenAttrBean {

    private String attrname;//分组名称
    private List<ChildBean> child;//分组下的属性

    public String getAttrname() {
        return attrname;
    }

    public void setAttrname(String attrname) {
        this.attrname = attrname;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public static class ChildBean {
        private String id;//属性id
        private String attrname;//属性名称
        /**
         * Primitive boolean, so a new option reads as unselected; the flag lives on this object,
         * so it is lost whenever the list is replaced by fresh data.
         */
        private boolean select;//是否选中，本地使用

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAttrname() {
            return attrname;
        }

        public void setAttrname(String attrname) {
            this.attrname = attrname;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
