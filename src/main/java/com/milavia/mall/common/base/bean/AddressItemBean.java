/*
 * Immutable code-and-name pair; toString returns only the name, so a widget that shows items by
 * toString displays the name while getId keeps the code.
 */
package com.milavia.mall.common.base.bean;

/**
 * 地区选择器的一项：编码和名称，选择器里显示名称
 */
public class AddressItemBean {
    private final long id;
    private final String name;

    public AddressItemBean(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
