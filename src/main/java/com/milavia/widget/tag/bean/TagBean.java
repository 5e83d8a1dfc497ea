/*
 * Holds one tag's id, display name and selected flag. TagLayout reads the name and flag when it
 * builds its views.
 */
package com.milavia.widget.tag.bean;

/**
 * 一个标签：编号、名称和是否选中
 */
public class TagBean {
    private int id;
    private String name;
    private boolean isSelected;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 切换选中状态
     */
    public void setAutoSelect() {
        // Flips the flag, so two calls leave it as it was.
        isSelected = !isSelected;
    }
}
