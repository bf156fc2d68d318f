// Stand-in for material-dialogs' Theme (0.9 API), written for this project; only the members its code calls.
package com.afollestad.materialdialogs;

/** Dialog colour scheme; the project only asks for the light one, which is also the default. */
public enum Theme {
    LIGHT
}
