package com.jalrenix.app.service;

import android.app.Activity;
import android.os.Looper;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The "webservice" service: opens a web app in Main's entertainment view. Method loadWebApp(url)
 * waits (off the main thread, at most TIMEOUT seconds) until the page loaded or failed and answers
 * whether it loaded.
 */
public class WebService extends BaseService {

  static final long TIMEOUT = 30;

  volatile boolean loadStarted;
  volatile CountDownLatch latch;

  public WebService(MAssistantService service) {
    super(service);
  }

  @Override
  public String getServiceName() {
    return "webservice";
  }

  @Override
  public Object invokeMethod(Activity activity, String method, Object arg) {
    if (!"loadWebApp".equals(method) || !(activity instanceof Main) || arg == null) {
      return super.invokeMethod(activity, method, arg);
    }
    Main main = (Main) activity;
    loadStarted = false;
    CountDownLatch wait = new CountDownLatch(1);
    latch = wait;
    main.getEntertainmentClient().setListener(new WebLoadListener(this));
    main.loadWebApp(String.valueOf(arg), null);
    if (Looper.myLooper() == Looper.getMainLooper()) {
      return Boolean.TRUE;
    }
    try {
      wait.await(TIMEOUT, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    return Boolean.valueOf(loadStarted);
  }

  /** Stops waiting for a page (the screen is going away). */
  public void cancelRequests() {
    CountDownLatch wait = latch;
    latch = null;
    if (wait != null) {
      wait.countDown();
    }
  }
}
