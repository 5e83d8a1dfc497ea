package com.milavia.mall.common.base.bean;

import java.util.List;

/**
 * city.json 里的省：编码、名称和它的市
 */
public class JsonRootBean {
    private long id;
    private String name;
    private List<Children> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }
}
