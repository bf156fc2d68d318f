/*
 * Names the points a badge can be aligned to: the anchor view's edges, its content edges, its
 * centre lines and its edge centres.
 */
package org.telvemex.library.widget.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * 角标相对于锚点控件的位置锚点
 * CONTENT_XXX: 相对于内容的左、上、右、下
 */
public enum BadgeAnchor {
    LEFT, TOP, RIGHT, BOTTOM, CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM, CENTER_X, CENTER_Y, LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y
}
