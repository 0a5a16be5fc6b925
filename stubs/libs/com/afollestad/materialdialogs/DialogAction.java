// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.x, built on the
// pre-AndroidX support library): the button a dialog callback was called for.
package com.afollestad.materialdialogs;

public enum DialogAction {
    /**
     * Only POSITIVE here; the library's enum also has NEUTRAL and NEGATIVE.
     */
    POSITIVE
}
