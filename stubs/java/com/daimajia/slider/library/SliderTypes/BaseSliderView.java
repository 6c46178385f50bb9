// Stand-in for the daimajia image slider (com.daimajia.slider.library), which needs the old support
// library that is not served: one slide. A subclass builds the view and bindEventAndShow loads image(url)
// into its ImageView through Glide.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseSliderView {

    public enum ScaleType { Fit }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context context;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private Bundle bundle;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** No caption is shown on a slide here. */
    public BaseSliderView description(String description) {
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    /** The slide's view; a subclass builds it and calls bindEventAndShow on it. */
    public abstract View getView();

    /** Makes a tap on v reach the click listener and loads the image URL into target. */
    protected void bindEventAndShow(View v, ImageView target) {
        v.setOnClickListener(view -> {
            if (onSliderClickListener != null) onSliderClickListener.onSliderClick(this);
        });
        if (scaleType == ScaleType.Fit) target.setScaleType(ImageView.ScaleType.FIT_XY);
        // Loads through Glide with a grey placeholder; the library loads slides through Picasso.
        Glide.with(context.getApplicationContext()).load(url).placeholder(new ColorDrawable(Color.LTGRAY)).into(target);
    }
}
