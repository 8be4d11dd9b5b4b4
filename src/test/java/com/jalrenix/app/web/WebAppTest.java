/*
 * Exercises the entertainment web view on Main. openWebApp launches Main and loads a page URL; the
 * tests then call the JavaScript bridge registered as "switty" directly. Calls go either on the
 * test thread or through fromPage, which runs each call on a separate thread and then idles the
 * device. Each call is checked by its effect on Main's views and by the javascript: URL the app
 * loads back into the page as its reply. The last test feeds links to the page's WebViewClient and
 * checks where extlink, market and ordinary links go.
 */
package com.jalrenix.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalrenix.app.Device;
import com.jalrenix.app.Main;
import com.jalrenix.app.animation.AnimationObserver;
import com.jalrenix.app.animation.Screen;
import com.jalrenix.voice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** An entertainment web app on the main screen: what its page calls on the bridge, and its links. */
@RunWith(RobolectricTestRunner.class)
public class WebAppTest {
    private final Device device = new Device();
    /**
     * main and page are set only by openWebApp, which every test calls first.
     */
    private Main main;
    private WebView page;

    @After
    public void tearDown() {
        device.stop();
    }

    private void openWebApp() throws Exception {
        main = Screen.launch(device);
        page = main.findViewById(R.id.entertainment_webview);
        // Only the recorded URL is checked afterwards, so the loopback address does not need to
        // serve a page.
        main.loadWebApp("http://127.0.0.1:1/games/quiz.html", null);
        // The step lets queued main-thread work run before the recorded URL is read.
        Screen.step(10);
        assertEquals("http://127.0.0.1:1/games/quiz.html", shadowOf(page).getLastLoadedUrl());
    }

    /** The page's JavaScript calls the bridge on a thread of its own. */
    private void fromPage(Runnable call) throws Exception {
        Thread thread = new Thread(call);
        thread.start();
        // join makes the bridge call finish before the test goes on.
        thread.join();
        // The idle then runs anything that call posted to the main thread.
        device.idle(50);
    }

    @Test
    public void thePageTalksToTheAssistantThroughTheBridge() throws Exception {
        openWebApp();
        // Taking the interface from the shadow means the test calls the same bridge instance the
        // page would call.
        WebInteraction bridge = (WebInteraction) shadowOf(page).getJavascriptInterface("switty");
        bridge.switchOnEntertainmentMode();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, main.getHistoryPanel().getVisibility());
        // The app answers the page by loading a javascript: URL, so the last loaded URL shows
        // which callback the page received.
        assertEquals("javascript:webAppReady();", shadowOf(page).getLastLoadedUrl());
        // isWebAppReady returns the string "true", not a boolean.
        assertEquals("true", bridge.isWebAppReady());

        // The two choices become answer buttons. The page later learns a choice by its index in
        // this array.
        fromPage(() -> bridge.say("Which planet is red?", new String[] {"Mars", "Venus"}));
        assertEquals("Which planet is red?", ((TextView) main.findViewById(R.id.webAppText)).getText().toString());
        View answers = main.findViewById(R.id.reactionWebApp);
        assertEquals(View.VISIBLE, answers.getVisibility());
        Screen.find(answers, "Venus").performClick();
        Screen.step(10);
        // "Venus" was the second choice, so the page is told index 1.
        assertEquals("the page learns the answer", "javascript:onReactionIndex(1);", shadowOf(page).getLastLoadedUrl());

        // The array carries results out of the lambda, which can only capture effectively final
        // locals.
        String[] got = new String[2];
        fromPage(() -> {
            got[0] = String.valueOf(bridge.setVariable("joke.text", "A page joke"));
            got[1] = bridge.getVariable("joke.text");
        });
        assertEquals("true", got[0]);
        assertEquals("A page joke", got[1]);

        List<String> played = new ArrayList<>();
        // The observer registers only for tickle_head, so the list records a play of that code.
        main.getGirlController().addObserver(new AnimationObserver() {
            public Set getCodes() {
                return Set.of("tickle_head");
            }

            public void onEvent() {
                played.add("tickle_head");
            }
        });
        fromPage(() -> bridge.playAnimation(new String[] {"tickle_head"}));
        // The test polls here rather than asserting at once, since the play may come after
        // fromPage's short idle.
        Screen.until(device, () -> !played.isEmpty());

        // the page over the assistant's answers, then under them again
        android.view.ViewGroup container = main.findViewById(R.id.container);
        fromPage(bridge::bringToFront);
        // The front is the container's last child, which draws on top; the back is index 0.
        assertEquals(page, container.getChildAt(container.getChildCount() - 1));
        fromPage(bridge::bringToBack);
        assertEquals(page, container.getChildAt(0));

        fromPage(() -> bridge.openExternalLink("http://example.com/planets"));
        // openExternalLink starts a VIEW activity that carries the link as its data.
        Intent browser = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/planets", browser.getDataString());

        // Here the switch-off runs on the test thread; the second test checks the same switch
        // called from another thread.
        bridge.switchOffEntertainmentMode();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, main.getHistoryPanel().getVisibility());
        assertEquals("javascript:webAppClosed();", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void thePageSwitchesItselfOnAndOffFromItsOwnThread() throws Exception {
        openWebApp();
        WebInteraction bridge = (WebInteraction) shadowOf(page).getJavascriptInterface("switty");
        View answers = main.findViewById(R.id.reactionWebApp);
        // Each method reference runs through fromPage, on a thread other than the main one, as the
        // page's JavaScript would.
        fromPage(bridge::switchOnEntertainmentMode);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, main.getHistoryPanel().getVisibility());
        assertEquals("javascript:webAppReady();", shadowOf(page).getLastLoadedUrl());
        fromPage(bridge::webAppShowDialogs);
        assertEquals(View.VISIBLE, answers.getVisibility());
        fromPage(bridge::webAppHideDialogs);
        assertEquals(View.GONE, answers.getVisibility());
        fromPage(bridge::switchOffEntertainmentMode);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, main.getHistoryPanel().getVisibility());
        assertEquals("javascript:webAppClosed();", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linksInThePage() throws Exception {
        openWebApp();
        WebViewClient client = shadowOf(page).getWebViewClient();
        // true means the WebView does not load the link itself. The extlink scheme is replaced by
        // http, and the link goes to an activity.
        assertTrue(client.shouldOverrideUrlLoading(page, "extlink://example.com/a?b=1"));
        assertEquals("an extlink opens in the browser", "http://example.com/a?b=1",
                shadowOf(device.app).getNextStartedActivity().getDataString());
        // No market package is installed yet, so the http link is started unchanged.
        client.shouldOverrideUrlLoading(page, "http://market.android.com/details?id=com.example");
        assertEquals("without a market app a market link stays on the web", "http://market.android.com/details?id=com.example",
                shadowOf(device.app).getNextStartedActivity().getDataString());
        PackageInfo market = new PackageInfo();
        market.packageName = "com.android.vending";
        // Once com.android.vending is installed, the same link is rewritten to a market: URI that
        // keeps the path and query.
        shadowOf(device.app.getPackageManager()).installPackage(market);
        client.shouldOverrideUrlLoading(page, "http://market.android.com/details?id=com.example");
        assertEquals("with one it opens in the market app", "market://details?id=com.example",
                shadowOf(device.app).getNextStartedActivity().getDataString());
        // A plain http link is loaded inside the page instead of starting an activity.
        client.shouldOverrideUrlLoading(page, "http://127.0.0.1:1/games/level2.html");
        assertEquals("other links load in the page", "http://127.0.0.1:1/games/level2.html", shadowOf(page).getLastLoadedUrl());
    }
}
