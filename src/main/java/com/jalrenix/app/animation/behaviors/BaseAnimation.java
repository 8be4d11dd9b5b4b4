/*
 * Base for touch-driven animation behaviors, each holding the host engine, an optional completion
 * callback and an enabled flag that subclasses clear when no playable code is found. Subclasses
 * get codes from lookupCode or getDefaultAnimationCode, which both go through resolveCode using
 * the resolver registered for their own animation type. They notify the callback from start or
 * from delayed runnables.
 */
package com.jalrenix.app.animation.behaviors;

import android.view.MotionEvent;

import com.jalrenix.app.animation.AnimationCodeEntry;
import com.jalrenix.app.animation.AnimationCodeResolver;
import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationType;

import java.util.Map;

public abstract class BaseAnimation {
  
  private static final String TAG = BaseAnimation.class.getSimpleName();
  protected final AnimationHost engine;
  protected AnimationCallback callback;
  protected boolean enabled;
  
  public BaseAnimation(AnimationHost engine) {
    this.engine = engine;
    enabled = true;
  }
  
  public abstract void start();
  
  public abstract void handleTouch(MotionEvent ev);
  
  public final void setCallback(AnimationCallback callback) {
    this.callback = callback;
  }
  
  public void restartAnimation() {}
  
  public void finishAnimation() {}
  
  public abstract AnimationType getAnimationType();
  
  public final boolean isEnabled() {
    return enabled;
  }
  
  protected final String getDefaultAnimationCode() {
    return resolveCode("all");
  }
  
  protected final String lookupCode(int col, int row) {
    String out = null;
    Map map = engine.getTouchAreas();
    if (map != null) {
      // Cells are keyed row * 10 + col, boxed as Integer, so col 3, row 2 gives key 23; keys stay
      // distinct only while col is below 10.
      AnimationCodeEntry code = (AnimationCodeEntry) map.get(row * 10 + col);
      out = code == null ? null : resolveCode(code.getKey());
    }
    
    return out;
  }
  
  private String resolveCode(String logCode) {
    String out = null;
    Map map = engine.getCodeResolvers();
    if (map != null) {
      // getAnimationType is a virtual call, so the subclass picks the resolver; a missing resolver
      // map, resolver or resolved code yields null.
      AnimationCodeResolver resolver = (AnimationCodeResolver) map.get(getAnimationType());
      if (resolver != null) {
        String code = resolver.resolve(logCode);
        // only codes the engine can play are returned
        if (code != null && engine.hasAnimation(code)) {
          out = code;
        }
      }
    }
    
    return out;
  }
}
