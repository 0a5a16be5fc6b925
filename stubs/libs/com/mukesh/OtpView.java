// Stand-in for OtpView (com.github.mukeshsolanki:android-otpview-pinview 2.x), which no reachable
// registry serves: an edit text for a 4-digit code, built in code or inflated from XML.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    private static final int ITEM_COUNT = 4;

    public OtpView(Context context) {
        super(context);
        init();
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** Digits only, at most four of them, spaced out in the middle of the field. */
    private void init() {
        // Applied after the XML is read, so they override it; an itemCount attribute is ignored.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.8f);
        setMaxLines(1);
    }
}
