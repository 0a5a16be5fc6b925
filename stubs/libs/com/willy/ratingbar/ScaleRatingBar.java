// Stand-in for ScaleRatingBar (com.github.ome450901:SimpleRatingBar), which no reachable registry
// serves: a row of five stars whose rating is set by tapping a star.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScaleRatingBar extends LinearLayout {

    private static final int NUM_STARS = 5;

    private float rating = 0f;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The library's XML attributes, such as the star count and drawables, are ignored, so there
     * are always five platform stars, starting at rating 0.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < NUM_STARS; i++) {
            final int starRating = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(v -> setRatingFromTap(starRating));
            addView(star);
        }
        showRating();
    }

    public float getRating() {
        return rating;
    }

    private void setRatingFromTap(int starRating) {
        rating = starRating;
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i < rating ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}
