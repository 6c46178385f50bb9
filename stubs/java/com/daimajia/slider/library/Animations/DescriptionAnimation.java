// Stand-in for the daimajia image slider (com.daimajia.slider.library): the animation run when a slide
// comes into view (it fades in).
package com.daimajia.slider.library.Animations;

import android.view.View;

public class DescriptionAnimation {

    public void onCurrentItemShown(View slide) {
        slide.setAlpha(0f);
        slide.animate().alpha(1f).setDuration(300);
    }
}
