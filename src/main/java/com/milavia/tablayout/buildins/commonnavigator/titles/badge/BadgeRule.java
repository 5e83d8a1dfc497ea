/*
 * Mutable pair of a BadgeAnchor and an integer offset. Both can be set at construction or changed
 * later through setters, with no validation, so a null anchor is accepted.
 */
package com.milavia.tablayout.buildins.commonnavigator.titles.badge;

//控制点位置
public class BadgeRule {

    private BadgeAnchor mAnchor;
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        this.mAnchor = anchor;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

}
