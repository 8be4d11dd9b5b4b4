/*
 * Callback notified with the image source once an animation has loaded.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.animation.ImageSource;

public interface AnimationResultCallback
{
    void onAnimationLoaded( ImageSource imageSource );
}
