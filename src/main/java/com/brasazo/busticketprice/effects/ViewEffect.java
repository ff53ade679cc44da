/*
 * Fades a view from fully transparent to fully opaque once, over 50 ms after a 20 ms delay, as tap
 * feedback for stop rows.
 */
package com.brasazo.busticketprice.effects;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewEffect {

    public static void blinkEffect(View view){
        Animation blink_anim = new AlphaAnimation(0.0f,1.0f);
        blink_anim.setDuration(50);
        blink_anim.setStartOffset(20);
        blink_anim.setRepeatCount(0);
        view.startAnimation(blink_anim);
    }
}
