package com.jalrenix.app.service;

import com.jalrenix.app.animation.ImageSource;

/**
 * Receives the loaded image source. Implementers name the method either way; each leads to the
 * other.
 */
public interface AnimationResultCallback
{
    default void onAnimationLoaded( ImageSource imageSource )
    {
        onImageReady( imageSource );
    }

    default void onImageReady( ImageSource imageSource )
    {
        onAnimationLoaded( imageSource );
    }
}
