/*
 * Callback that receives the animation sequence currently in effect.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.animation.AnimationSequence;

public interface AnimationCallback
{
    void onAnimation( AnimationSequence currentAnimation );
}
