/*
 * Stand-in for the zj helper library's TypeBean (not served by any registry): one row of a ChooseTypeDialog,
 * an id, a label and whether it is the checked row.
 */
package com.zj.bean;

public class TypeBean {
    private String id;
    private String name;
    private boolean check;

    public TypeBean(String id, String name) {
        this(id, name, false);
    }

    public TypeBean(String id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
