/*
 * Sends play and stop commands to MediaPlayerService as started-service intents, and separately
 * binds to it to hand over the listener and read the player state. The binding is made in
 * initialize and undone in shutdown or release; play and stop do not need it, while getStatus and
 * the listener do.
 */
package com.jalrenix.app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.MediaPlayerBinder;
import com.jalrenix.app.MediaPlayerService;
import com.jalrenix.app.ResultListener;

/**
 * The "player" service: plays media urls through MediaPlayerService, which it starts with each
 * command and binds to, so the player's state changes reach the listener.
 */
public class MediaPlayer extends BaseService implements ServiceConnection {

  /**
   * Set on connection and cleared on disconnect or shutdown; volatile so getStatus reads it
   * without the lock.
   */
  private volatile MediaPlayerService player;
  private ResultListener listener;
  private boolean bound;

  public MediaPlayer(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "player";
  }

  /** Binds to the player service (once). */
  @Override
  public synchronized void initialize() {
    super.initialize();
    if (!bound) {
      // bindService returns false when binding failed, which leaves bound false so a later
      // initialize tries again.
      bound = context.bindService(new Intent(context, MediaPlayerService.class), this, Context.BIND_AUTO_CREATE);
    }
  }

  public synchronized void setListener(ResultListener listener) {
    // The listener is kept so onServiceConnected can hand it to a player that connects later.
    this.listener = listener;
    if (player != null) {
      player.setListener(listener);
    }
  }

  @Override
  public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
    player = ((MediaPlayerBinder) binder).getService();
    if (player != null) {
      player.setListener(listener);
    }
  }

  @Override
  public synchronized void onServiceDisconnected(ComponentName name) {
    player = null;
  }

  public void play(String url) {
    Intent intent = new Intent(context, MediaPlayerService.class);
    intent.setAction("com.jalrenix.app.START_ACTION");
    intent.putExtra("com.jalrenix.app.URL", url);
    context.startService(intent);
  }

  public void stop() {
    Intent intent = new Intent(context, MediaPlayerService.class);
    intent.setAction("com.jalrenix.app.STOP_ACTION");
    context.startService(intent);
  }

  /** "stopped", "playing" or "error". */
  public String getStatus() {
    MediaPlayerService current = player;
    return current == null ? "stopped" : current.getState();
  }

  /** Unbinds; playing goes on until stopped. */
  public synchronized void shutdown() {
    if (bound) {
      // Unbinding only while bound matters: Android throws IllegalArgumentException when unbinding
      // a connection that is not registered.
      context.unbindService(this);
      bound = false;
    }
    player = null;
  }

  @Override
  public void release() {
    super.release();
    shutdown();
  }
}
