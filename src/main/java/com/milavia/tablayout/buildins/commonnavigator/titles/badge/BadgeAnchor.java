/*
 * Declares fourteen anchor constants naming points a badge can be positioned against: outer edges,
 * content edges, center axes and the centers of each edge.
 */
package com.milavia.tablayout.buildins.commonnavigator.titles.badge;

/**
 * 红点位置锚点
 *   LEFT,
 *     TOP,
 *     RIGHT,
 *     BOTTOM
 *     = 0,
 *      1,
 *      2,
 *      3
 */
public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y,
    LEFT_EDGE_CENTER_X,
    TOP_EDGE_CENTER_Y,
    RIGHT_EDGE_CENTER_X,
    BOTTOM_EDGE_CENTER_Y
}
