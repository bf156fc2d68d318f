// Stand-in for material-dialogs' DialogAction (0.9 API), written for this project; only the members its code calls.
package com.afollestad.materialdialogs;

/** The button a SingleButtonCallback was called for. */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
