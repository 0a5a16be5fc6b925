// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.x, built on the
// pre-AndroidX support library): the dialog MaterialStyledDialog shows, and its button callback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    /**
     * Public here; the library builds it only through MaterialDialog.Builder.
     */
    public MaterialDialog(Context context) {
        super(context);
    }
}
