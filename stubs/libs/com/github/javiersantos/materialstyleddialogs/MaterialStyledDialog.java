// Stand-in for MaterialStyledDialog (com.github.javiersantos:MaterialStyledDialogs 2.x), which no
// reachable registry serves: a dialog with a coloured title header, a description and a positive
// button. Only the builder methods this app chains.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    /**
     * The wrapper keeps the shown dialog but offers no methods, unlike the library's
     * MaterialStyledDialog, whose show and dismiss let a caller reopen or close it; here the
     * dialog closes only through its button or when the user cancels it.
     */
    private final MaterialDialog dialog;

    private MaterialStyledDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence description;
        private CharSequence positiveText;
        private Style style = Style.HEADER_WITH_TITLE;
        private int headerColor = Color.DKGRAY;
        private MaterialDialog.SingleButtonCallback positiveCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        /** Takes a colour resource id. */
        public Builder setHeaderColor(int colorRes) {
            headerColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            positiveCallback = callback;
            return this;
        }

        public MaterialStyledDialog show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            if (style == Style.HEADER_WITH_TITLE) {
                int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
                TextView header = new TextView(context);
                header.setText(title);
                header.setTextColor(Color.WHITE);
                header.setTextSize(20);
                header.setBackgroundColor(headerColor);
                header.setPadding(padding, padding, padding, padding);
                dialog.setCustomTitle(header);
            }
            dialog.setMessage(description);
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> {
                    if (positiveCallback != null) {
                        positiveCallback.onClick(dialog, DialogAction.POSITIVE);
                    }
                });
            }
            dialog.show();
            return new MaterialStyledDialog(dialog);
        }
    }
}
