package com.jalrenix.app.service;

import com.jalrenix.app.animation.ImageSource;

/**
 * Boolean that reads true at most once per setFlag call. As an AnimationService listener it is
 * set whenever the shown character's content is loaded.
 */
public class OneShotFlag implements AnimationResultCallback
{
    @Override
    public void onAnimationLoaded( ImageSource imageSource )
    {
        setFlag();
    }

    private boolean flag;

    /**
     * Returns the flag and clears it; a second call returns false.
     */
    public boolean consumeFlag()
    {
        boolean flagFlag = flag;
        flag = false;
        return flagFlag;
    }

    /**
     * Whether the flag is set; like every read of this flag, it clears it.
     */
    public boolean isSet()
    {
        return consumeFlag();
    }

    public void setFlag()
    {
        flag = true;
    }
}
