// Stand-in for allenliu's BadgeFactory (1.1 API), written for this project; only the members its code calls.
package com.allenliu.badgeview;

import android.content.Context;

public final class BadgeFactory {

    private BadgeFactory() {
    }

    /** A small red dot without text. */
    public static BadgeView createDot(Context context) {
        return new BadgeView(context);
    }
}
