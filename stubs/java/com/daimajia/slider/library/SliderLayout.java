// Stand-in for the daimajia image slider (com.daimajia.slider.library), which needs the old support
// library that is not served: a FrameLayout that shows one added slide at a time, with a dot indicator,
// and moves to the next slide every duration ms once auto cycling starts.
package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides change only on the timer or through movePrevPosition, with no swiping, unlike the
 * library's SliderLayout, which pages its slides through a ViewPager the user can swipe.
 */
public class SliderLayout extends FrameLayout {

    public enum PresetIndicators {
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        final int gravity;

        PresetIndicators(int gravity) {
            this.gravity = gravity;
        }
    }

    private final List<View> slides = new ArrayList<>();
    private final TextView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            handler.postDelayed(this, duration);
        }
    };
    private DescriptionAnimation animation;
    private long duration = 4000;
    private int current;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, PresetIndicators.Center_Bottom.gravity));
    }

    public void addSlider(BaseSliderView slider) {
        View view = slider.getView();
        slides.add(view);
        addView(view, indexOfChild(indicator), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(current);
    }

    public void setPresetIndicator(PresetIndicators preset) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = preset.gravity;
        indicator.requestLayout();
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        this.animation = animation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void movePrevPosition() {
        show(current - 1);
    }

    /**
     * Nothing cycles until this is called, while the library's SliderLayout starts cycling by
     * itself unless its auto_cycle attribute is set to false.
     */
    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private void show(int position) {
        if (slides.isEmpty()) return;
        current = (position % slides.size() + slides.size()) % slides.size();
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < slides.size(); i++) {
            slides.get(i).setVisibility(i == current ? VISIBLE : INVISIBLE);
            dots.append(i == current ? "\u25CF" : "\u25CB");
        }
        indicator.setText(dots);
        if (animation != null) animation.onCurrentItemShown(slides.get(current));
    }
}
