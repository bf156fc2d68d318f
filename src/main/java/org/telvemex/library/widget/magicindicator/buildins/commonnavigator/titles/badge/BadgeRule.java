/*
 * Holds one anchor point and an integer offset from it as a mutable pair. The constructor and
 * setters store values exactly as given, with no null or range checks.
 */
package org.telvemex.library.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * 角标定位规则
 * 和BadgeAnchor共用，即相对于某一点的上下左右偏移
 */
public class BadgeRule {
    private BadgeAnchor mAnchor;
    /**
     * Distance from the anchor. Its sign and unit are interpreted by the code that reads this
     * rule.
     */
    private int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }

    public BadgeAnchor getAnchor() {
        return mAnchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        mAnchor = anchor;
    }

    public int getOffset() {
        return mOffset;
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }
}
