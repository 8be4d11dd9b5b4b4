package com.jalrenix.app.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrenix.app.MAssistantService;
import com.jalrenix.app.Main;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.PreferenceStore;
import com.jalrenix.app.statemachine.ResponseFormatter;
import com.jalrenix.app.statemachine.StateMachine;
import com.jalrenix.app.actions.NotificationHider;
import com.jalrenix.app.actions.OngoingNotification;
import com.jalrenix.app.dock.DockView;
import com.jalrenix.app.service.BaseService;
import com.jalrenix.app.service.SocialNetworkService;
import com.jalrenix.app.service.StatisticsService;
import com.jalrenix.app.service.vkontakte.FacebookAccount;
import com.jalrenix.app.service.vkontakte.TwitterAccount;
import com.jalrenix.app.skills.SkillLockedException;
import com.jalrenix.app.skills.SkillManager;
import com.jalrenix.app.skills.Skill2;
import com.jalrenix.app.skills.variables.VariableDefinition;
import com.jalrenix.app.skills.variables.VariableStore;
import com.jalrenix.app.util.AppPackageUtil;
import com.jalrenix.app.util.SocialTokenUtil;
import com.jalrenix.app.view.ViewUtil;
import com.jalrenix.voice.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Methods for web interaction with Main Activity.
 */
public class WebInteraction {

  /**
   * Tag for debug messages
   */
  public static final String TAG = WebInteraction.class.getSimpleName();

  /**
   * JavaScript call back method name on entertainment closed.
   */
  private static final String WEB_APP_CLOSED_METHOD = "javascript:webAppClosed();";

  /**
   * JavaScript call back method on entertainment ready.
   */
  private static final String WEB_APP_READY_METHOD = "javascript:webAppReady();";

  /**
   * JavaScript call back method reporting playback status.
   */
  public static final String ON_PLAYBACK_STATUS_METHOD = "javascript:onPlaybackStatus('%s','%s');";

  WebView entertainmentWebView;
  FrameLayout webAppContainer;
  TextView webAppBaloonView;
  ViewGroup reactionsWebApp;
  DockView dock;

  Main main;

  private volatile boolean isWebAppReady = false;

  private static final String DEF_DIALOG_NONE = "NO_DEFINING_DIALOG";
  private static final String DEF_DIALOG_NOVAR = "NO_VAR";

  WebAppState webAppState;

  /**
   * Only constructor.
   *
   * @param mainActivity Main Activity class. Needed for several methods.
   */
  public WebInteraction(Main mainActivity) {
    main = mainActivity;
    entertainmentWebView = (WebView) main.findViewById(R.id.entertainment_webview);
    webAppContainer = (FrameLayout) main.findViewById(R.id.container);
    webAppBaloonView = (TextView) main.findViewById(R.id.webAppText);
    webAppBaloonView.setVisibility(View.INVISIBLE);

    reactionsWebApp = (ViewGroup) main.findViewById(R.id.reactionWebApp);
    reactionsWebApp.setVisibility(View.INVISIBLE);

    dock = (DockView) main.findViewById(R.id.dock);

    webAppState = WebAppState.getInstance();
  }

  public void start() {
    if (webAppState.areDialogsShown()) {
      if (reactionsWebApp.getVisibility() == View.VISIBLE) {
        reactionsWebApp.clearAnimation();
        reactionsWebApp.startAnimation(StringUtils.createFadeOut(400));
        reactionsWebApp.setVisibility(View.GONE);
      }
    }
  }

  public void stop() {
    if (webAppState.areDialogsShown() && reactionsWebApp.getVisibility() != View.VISIBLE) {
      reactionsWebApp.clearAnimation();
      ViewUtil.getInstance().animateGalleryChildren(reactionsWebApp);
      reactionsWebApp.setVisibility(View.VISIBLE);
    }
  }

  public void showWebAppBaloon() {

    if (webAppState.isEntertainmentMode()) {
      ViewUtil.getInstance().animateFadeIn(webAppBaloonView);
      webAppBaloonView.setVisibility(View.VISIBLE);
    }
  }

  public void hideWebAppBaloon() {
    if (webAppBaloonView != null) {
      if (webAppBaloonView.getVisibility() == View.VISIBLE) {
        webAppBaloonView.startAnimation(StringUtils.createFadeOut(750));
        webAppBaloonView.setVisibility(View.GONE);
      }
    }
  }

  private void runOnUiThread(Runnable task) {
    if (main != null && task != null) {
      main.runOnUiThread(new MainThreadTask(this, task));
    }
  }

  /**
   * Ask girl say sentence
   *
   * @param sentence sentence to say
   */
  @JavascriptInterface
  public void say(final String sentence) {
    runOnUiThread(new SayTask(this, sentence));
  }

  /**
   * Ask girl say sentence. But show another text in baloon.
   *
   * @param sentence sentence to say
   * @param prompt   prompt sentence
   */
  @JavascriptInterface
  public void sayWithVoice(final String sentence, String prompt) {
    say(sentence);
    if (main != null) {
      main.setSpeechText(prompt);
    }
  }

  /**
   * Ask girl to display sentence and reactions
   *
   * @param sentence  sentence to say
   * @param reactions array of reactions
   */
  @JavascriptInterface
  public void say(final String sentence, final String[] reactions) {
    if (main != null) {
      main.setReactList(reactions);
    }

    if (dock.getVisibility() == View.VISIBLE && dock.isExpanded()) {
      runOnUiThread(new HideDockTask(this));
    }

    runOnUiThread(new ShowDialogsTask(this, sentence, reactions));
  }

  /**
   * Ask girl to display sentence and reactions. But show another text in baloon.
   *
   * @param sentence  sentence to say
   * @param prompt    prompt sentence
   * @param reactions array of reactions
   */
  @JavascriptInterface
  public void sayWithVoice(final String sentence, String prompt, final String[] reactions) {
    say(sentence, reactions);
    if (main != null) {
      main.setSpeechText(prompt);
    }
  }

  /**
   * Get value of the specified variable.
   *
   * @param variable variable name
   * @return variable value
   */
  @JavascriptInterface
  public String getVariable(String variable) {
    Main main = this.main;
    String value;
    if (main == null) {
      value = "";
    } else {
      if (main.getAssistantService() == null) {
        value = "";
      } else {
        Object result;
        try {
          result = ResponseFormatter.getVariable(main.getAssistantService(), variable);
        } catch (SkillLockedException e) {
          StateMachine dm = main.getCurrentDialog();
          if (dm == null) {
            throw new SkillLockedException(e);
          }

          String message = String.format(
              "html getVariable: from dialog=%s, variable=%s, we can't access skill that is locked!!!",
              dm.getModelName(), variable);

          if (main.getAssistantService() != null) {
            MAssistantService mas = main.getAssistantService();
            if (mas != null && (StatisticsService) mas.getService("statistics") != null) {
              StatisticsService.logError("SkillLockedException", message,
                  "SkillLockedException");
            }
          }
          throw new SkillLockedException(message, e);
        } catch (Exception ex) {
          return "";
        }
        value = result == null ? "" : result.toString();
      }
    }
    return value;
  }

  /**
   * Get name of dialog that defines variable.
   *
   * @param variable variable name like "skill.var"
   * @return dialog name for defining variable value
   */
  @JavascriptInterface
  public String getDefiningDialog(String variable) {
    VariableDefinition vd = VariableStore.getInstance(main).getDefinition(variable);
    return vd == null ? DEF_DIALOG_NOVAR : (StringUtils.isEmpty(vd.getDefiningDialog()) ? DEF_DIALOG_NONE : vd.getDefiningDialog());
  }

  /**
   * Get  user's token to full access to Twitter API.
   *
   * @param tempToken temporary token
   * @return encoded token data, or null if it is not available
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public String getTwitterToken(String tempToken, String appName) {
    String json = null;
    try {
      SocialNetworkService sns = (SocialNetworkService) main.getAssistantService()
          .getService("sn");

      TwitterAccount twitter = (TwitterAccount) sns.getProfile(TwitterAccount.TYPE);

      if (twitter.isAuthorized()) {
        String accessToken = twitter.getAccessToken();
        String accessTokenSecret = twitter.getAccessTokenSecret();

        if (!StringUtils.isEmpty(accessToken) && !StringUtils.isEmpty(accessTokenSecret)) {
          String token = "twitter token = " + accessToken;
          String tokenSecret = "twitter token secret = " + accessTokenSecret;

          json = SocialTokenUtil.encodeTwitterToken(tempToken, accessToken, accessTokenSecret);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return json;
  }

  /**
   * Get user's token to full access to Facebook API.
   *
   * @param tempToken temporary token
   * @return encoded token data, or null if it is not available
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public String getFacebookToken(String tempToken, String appName) {
    String json = null;
    try {
      SocialNetworkService sns = (SocialNetworkService) main.getAssistantService()
          .getService("sn");

      FacebookAccount fb = (FacebookAccount) sns.getProfile(FacebookAccount.TYPE);

      if (fb.isAuthorized()) {
        String accessToken = fb.getAccessToken();

        if (!StringUtils.isEmpty(accessToken)) {
          String token = "facebook token = " + accessToken;

          json = SocialTokenUtil.encodeFacebookToken(tempToken, accessToken);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return json;
  }

  private boolean setVariableCorrect(String variable, String value) {
    boolean result = false;
    Object[] args = new Object[1];
    args[0] = variable;

    Main main = this.main;
    if (main != null && main.getAssistantService() != null) {
      MAssistantService mas = main.getAssistantService();
      Pattern p = Pattern.compile("(\\w+?)\\.(.+)");
      Matcher m = p.matcher(variable);
      if (m.find()) {
        String serviceName = m.group(1);
        String varName = m.group(2);

        BaseService input = mas.getService(serviceName);

        if (input != null) {
          try {
            input.setVariable(varName, value);
            result = true;
          } catch (Exception e) {
            // the service rejected the value
          }
        } else {
          Skill2 skillModel = SkillManager.getInstance(mas).getSkill(serviceName);
          if (skillModel != null) {
            boolean skillIsLocked = skillModel.isLocked();
            if (skillIsLocked) {
              String message = String.format("Can NOT set variable '%s' value cause skill is locked",
                  variable);
              throw new SkillLockedException(message);
            }
          }
          result = VariableStore.getInstance(mas).setValue(variable, value);
        }
      } else if (PreferenceStore.getInstance(mas).contains(variable)) {
        result = true;
        PreferenceStore.getInstance(mas).put(variable, value.toString());
      }
    }

    return result;
  }

  /**
   * Returns true if the app component with a particular package name is currently installed
   * on the device
   *
   * @param packageName The package name of the app.
   * @return Whether the app with this package name is installed on the device.
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public boolean isPackageInstalled(String packageName) {
    return AppPackageUtil.isPackageInstalled(main.getApplicationContext(), packageName);
  }

  /**
   * Set value of the specified variable.
   *
   * @param variable variable, which value is set
   * @param value    variable value
   * @return <code>true</code> if value set successfully, false otherwise
   */
  @SuppressWarnings("unused")
  @JavascriptInterface
  public boolean setVariable(String variable, String value) {
    boolean result = false;
    try {
      result = setVariableCorrect(variable, value);
    } catch (SkillLockedException e) {

      if (this.main == null) {
        throw new SkillLockedException(e);
      }

      Main main = this.main;
      StateMachine dm = main.getCurrentDialog();
      if (dm == null) {
        throw new SkillLockedException(e);
      }

      String message = String.format(
          "html setVariable: from dialog=%s, variable=%s, we can't access skill that is locked!!!",
          dm.getModelName(), variable);

      if (main.getAssistantService() != null) {
        MAssistantService mas = main.getAssistantService();
        if (mas != null && (StatisticsService) mas.getService("statistics") != null) {
          StatisticsService.logError("SkillLockedException", message,
              "SkillLockedException");
        }
      }
      throw new SkillLockedException(message, e);
    }

    return result;
  }

  /**
   * Let components to play special animation
   *
   * @param animations animation names
   */
  @JavascriptInterface
  public void playAnimation(final String[] animations) {
    runOnUiThread(new PlayAnimationTask(this, animations));
  }

  /**
   * Close web application
   */
  @JavascriptInterface
  public void closeWebApp() {
    if (main != null) {
      main.reloadPage(null);
    }
  }

  /**
   * Close web application
   *
   * @param url html page url
   */
  @JavascriptInterface
  public void closeWebApp(String url) {
    if (main != null) {
      main.reloadPage(url);
    }
  }


  /**
   * Hide all dialogs.
   */
  @JavascriptInterface
  public void hideAllDialogs() {
    runOnUiThread(new HideAllDialogsTask(this));
  }

  /**
   * Get current playback status.
   *
   * @return playback status, "stopped" if there is no player
   */
  @JavascriptInterface
  public String getPlaybackStatus() {
    String status = "";

    if (main.getMediaPlayer() != null) {
      status = main.getMediaPlayer().getStatus();
    } else {
      status = "stopped";
    }

    return status;

  }

  /**
   * Start playback of requested media.
   *
   * @param url url of media to play
   */
  @JavascriptInterface
  public void startPlayback(String url) {
    if (main.getMediaPlayer() != null) {
      main.getMediaPlayer().play(url);
    }
  }

  /**
   * Stop currently playing media.
   */
  @JavascriptInterface
  public void stopPlayback() {
    if (main.getMediaPlayer() != null) {
      main.getMediaPlayer().stop();
    }
  }

  /**
   * Show Ongoing notification. All parameters are passed joined with ';'.
   *
   * @param type           type of notification
   * @param message        text of message
   * @param movieName      text of movie name
   * @param duration       duration of media
   * @param bluetoothOrApp type of destination where media will be played.
   */
  @JavascriptInterface
  public void showOngoingNotification(String type, String message,
      String movieName, String duration, String bluetoothOrApp) {

    new OngoingNotification(main.getAssistantService()).show(type + ";" + message + ";" + movieName + ";" + duration + ";" + bluetoothOrApp);
  }


  /**
   * Hide Ongoing notification.
   *
   * @param secret secret code
   */
  @JavascriptInterface
  public void hideOngoingNotification(String secret) {
    new NotificationHider(main.getAssistantService()).hide(secret);

  }

  /**
   * Bring entertainment html page to front.
   */
  @JavascriptInterface
  public void bringToFront() {
    runOnUiThread(new BringToFrontTask(this));
  }

  /**
   * Bring entertainment html page to back.
   */
  @JavascriptInterface
  public void bringToBack() {
    runOnUiThread(new BringToBackTask(this));
  }

  /**
   * Request activation of voice input.
   */
  @JavascriptInterface
  public void requestVoiceInput() {
    runOnUiThread(new RequestVoiceInputTask(this));
  }

  @JavascriptInterface
  public void openExternalLink(String url) {
    runOnUiThread(new OpenExternalLinkTask(this, url));
  }

  @JavascriptInterface
  public void openFullScreen(String fullWebPage) {
    if (main != null) {
      runOnUiThread(new OpenFullScreenTask(this, fullWebPage));
    }
  }

  /**
   * Web app dialogs hide
   */
  @JavascriptInterface
  public void webAppHideDialogs() {
    webAppState.clearDialogsShown();
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (reactionsWebApp != null) {

          if (reactionsWebApp.getVisibility() == View.VISIBLE) {
            reactionsWebApp.clearAnimation();
            reactionsWebApp.startAnimation(StringUtils.createFadeOut(400));
            reactionsWebApp.setVisibility(View.GONE);
          }
        }
      }
    });
  }


  /**
   * Web app invokes this function if it is necessary to show dialogs by order.
   */
  @JavascriptInterface
  public void webAppShowDialogs() {
    webAppState.markDialogsShown();
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (reactionsWebApp.getVisibility() != View.VISIBLE) {
          reactionsWebApp.clearAnimation();
          ViewUtil.getInstance().animateGalleryChildren(reactionsWebApp);
          reactionsWebApp.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @JavascriptInterface
  public void switchOnEntertainmentMode() {
    webAppState.enableEntertainmentMode();
    webAppState.clearDialogsShown();

    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        entertainmentWebView.startAnimation(StringUtils.createFadeIn(400));
        entertainmentWebView.setVisibility(View.VISIBLE);

        main.getHistoryPanel().clearAnimation();
        main.getHistoryPanel().startAnimation(StringUtils.createFadeOut(400));
        main.getHistoryPanel().setVisibility(View.GONE);
        main.getReactionPanel().setVisibility(View.GONE);

        try {
          entertainmentWebView.loadUrl(WEB_APP_READY_METHOD);
        } catch (NullPointerException e) {

          return;
        }
        isWebAppReady = true;
      }
    });
  }

  @JavascriptInterface
  public void switchOffEntertainmentMode() {

    isWebAppReady = false;
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!main.wasDestroyed()) {

          entertainmentWebView.stopLoading();
          entertainmentWebView.clearView();
          entertainmentWebView.setVisibility(View.GONE);
          entertainmentWebView.startAnimation(StringUtils.createFadeOut(400));

          View historyPanel = main.getHistoryPanel();
          View reactionPanel = main.getReactionPanel();
          historyPanel.setVisibility(View.VISIBLE);
          reactionPanel.setVisibility(View.VISIBLE);
          hideWebAppBaloon();
          webAppBaloonView.clearAnimation();

          main.getEntertainmentClient().setListener(null);

          try {
            entertainmentWebView.loadUrl(WEB_APP_CLOSED_METHOD);
          } catch (NullPointerException e) {
            e.getMessage();
          }
        }
      }
    });
  }

  @JavascriptInterface
  public String localize(String key) {
    Object[] args = new Object[1];
    args[0] = key;

    return main.localize(key);
  }

  /**
   * Get web app state of readiness
   */
  @JavascriptInterface
  public String isWebAppReady() {
    return Boolean.valueOf(isWebAppReady).toString();
  }

  /**
   * Clear resources, needed for reloading/closing WebApp. In particular, have to
   * clear references to activities and views.
   */
  public void recycle() {
    main = null;
    dock = null;
  }

}
