/*
 * Runnable, posted when an animation ends, that creates a wardrobe loader for the animation
 * service's host and starts it with no arguments.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.wardrobe.WardrobeLoader;

final class WardrobeLoadTask implements Runnable
{
    private AnimationEventListener owner;

    WardrobeLoadTask( AnimationEventListener owner )
    {
        this.owner = owner;
    }

    @Override public final void run()
    {
        WardrobeLoader task = new WardrobeLoader( owner.animationService.host );
        task.start( new Void[0] );
    }
}
