package com.jalrenix.app.web;

/**
 * WebAppState holds all global states of web application.
 * Provide feasibility to be compliant of web application.
 */
public final class WebAppState {
  private static WebAppState instance;

  private boolean entertainmentMode;
  private boolean ready;
  private boolean dialogsShown;


  public static WebAppState getInstance() {
    if (instance == null) {
      instance = new WebAppState();
    }
    return instance;
  }

  /**
   * Default constructor. This is singleton pattern object.
   */
  private WebAppState() {
  }

  public final void enableEntertainmentMode() {
    entertainmentMode = true;
  }

  public final void disableEntertainmentMode() {
    entertainmentMode = false;
  }

  public final boolean isEntertainmentMode() {
    return entertainmentMode;
  }

  public final void markDialogsShown() {
    dialogsShown = true;
  }

  public final void clearDialogsShown() {
    dialogsShown = false;
  }

  public final boolean areDialogsShown() {
    return dialogsShown;
  }

  /**
   * Leaves entertainment mode and forgets the shown dialogs.
   */
  public final void reset() {
    entertainmentMode = false;
    dialogsShown = false;
  }

  public final boolean isReady() {
    return ready;
  }

  /** The web app's load was asked for (loadWebApp) and not reset since. */
  public final boolean isLoaded() {
    return ready;
  }

  public final void setReady(boolean ready) {
    this.ready = ready;
  }


}
