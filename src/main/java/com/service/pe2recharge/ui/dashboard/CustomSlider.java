/*
 * A slide for the daimajia slider library that inflates its own custom_slider layout and hands its
 * ImageView to BaseSliderView for loading and tap handling.
 */
package com.service.pe2recharge.ui.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.service.pe2recharge.R;

/**
 * A banner slide: the image alone, filling the slide.
 */
public class CustomSlider extends BaseSliderView {

    public CustomSlider(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // With a null parent, the layout params of the layout's root are not applied.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.custom_slider, null);
        ImageView target = v.findViewById(R.id.slider_image);
        // BaseSliderView binds the slide's click handling and loads its image into target.
        bindEventAndShow(v, target);
        return v;
    }
}
