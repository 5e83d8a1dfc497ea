/*
 * Mutable bean for one category tab, with getters and setters and no logic. check defaults to
 * false, so no tab counts as selected until a caller sets it.
 */
package com.milavia.card.index.index.bean.bean;

/**
 * A service category tab: its id, its name (type) and whether it is the selected one.
 */
public class IndexServiceTabBean2 {
    private String id;
    private String type;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
