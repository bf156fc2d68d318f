// Stand-in for Baidu Location's Poi (com.baidu.location), written from this app's callers: a place
// near a fix, with a rank (higher = more relevant).
package com.baidu.location;

public class Poi {
    private final String name;
    private final double rank;

    Poi(String name, double rank) {
        this.name = name;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
