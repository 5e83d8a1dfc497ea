/*
 * Immutable grid slot: both fields are final, and the one-argument constructor leaves file null,
 * which suits the add slot.
 */
package com.milavia.card_publish.common;

import java.io.File;

/**
 * A slot of the picture grid: itemType 0 is the "add" slot, 1 a picked picture with its file.
 */
public class PictureBean {
    private final int itemType;
    private final File file;

    public PictureBean(int itemType) {
        this(itemType, null);
    }

    public PictureBean(int itemType, File file) {
        this.itemType = itemType;
        this.file = file;
    }

    public int getItemType() {
        return itemType;
    }

    public File getFile() {
        return file;
    }
}
