/*
 * Routes animation events into AnimationService state. Updates and resource events go to the
 * cached entry in configSet for the given id, and removals drop that entry. An animation end
 * activates the id and then starts a wardrobe load on the host's main thread. Events for ids
 * missing from configSet are ignored.
 */
package com.jalrenix.app.service;

import com.jalrenix.app.animation.AnimationCache;
import com.jalrenix.app.service.events.AnimationListener;
import com.jalrenix.app.service.events.ChangeType;
import com.common.model.AnimationType;

final class AnimationEventListener implements AnimationListener
{
    final AnimationService animationService;

    AnimationEventListener( AnimationService animationService )
    {
        this.animationService = animationService;
    }

    @Override public final void onAnimationUpdate( final long animationId, final AnimationType animationType, final String update )
    {
        AnimationCache animation = animationService.configSet.get( animationId );

        if ( null == animation )
        {
            return;
        }

        animation.queueAnimationType( animationType, update );
    }

    @Override public final void onAnimationEnd( long animationId )
    {
        animationService.activate( animationId );
        // The wardrobe load is posted to the main handler, so it runs on the main thread after
        // activate has returned.
        animationService.host.getMainHandler().post( new WardrobeLoadTask( this ) );
    }

    @Override public final void onAnimationType( ChangeType order, final long animationId )
    {
        // Every change type other than UPDATE removes the cached entry.
        if ( order != ChangeType.UPDATE )
        {
            animationService.configSet.remove( animationId );
        }
    }

    @Override public final void onAnimationEvent( final long animationId, final String name, final String sound )
    {
        AnimationCache animation = animationService.configSet.get( animationId );
        if ( null == animation )
        {
            return;
        }

        animation.installPendingResources( name, sound );
    }
}
