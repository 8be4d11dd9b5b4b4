/*
 * Stands in for a browser engine in tests. run walks the view tree for WebViews and drains each
 * view's recorded load requests: a plain url loads a page, and a javascript: url is evaluated in
 * the page already loaded. A load fetches the html and takes its title. It then builds a fresh
 * Rhino scope holding setTimeout and the view's JavaScript interfaces, and evaluates a location
 * stub followed by each inline script in order, telling the view's client when the page starts and
 * finishes. Pages are kept per view in a weak map and timers in a list. At the end of each run,
 * due timers fire while their page is still held in the map.
 */
package com.jalrenix.app;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start's web engine (the host's part): Robolectric's WebView only records what it is asked to
 * load. For each WebView on the screen this fetches the page the app loads (http or a file), runs its scripts
 * with Rhino (the view's JavaScript interfaces bound under their names, location.href set) while
 * the view's client hears the page start and finish, and runs a "javascript:" url the app loads in
 * that page; setTimeout runs its function once the time has passed. It prints what the scripts throw.
 */
final class WebPages {
    /**
     * Non-greedy and DOTALL, so a match stops at the first closing tag and may span lines; only
     * the first title is taken.
     */
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
    /**
     * Matches inline script bodies. A script with a src attribute still matches, but its empty
     * body runs nothing, since nothing here fetches src.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*>(.*?)</script>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * One loaded document. scope stays null when the fetch fails, which keeps javascript: urls
     * from running on a page that never loaded.
     */
    private static final class Page {
        String url;
        String title = "";
        Scriptable scope;
    }

    /**
     * A pending setTimeout call; due is wall-clock milliseconds, compared against
     * System.currentTimeMillis in run.
     */
    private static final class Timer {
        Page page;
        Function function;
        long due;
    }

    /**
     * A new load for a view replaces its entry, so timers of the view's older page are dropped at
     * the next run.
     */
    private final Map<WebView, Page> pages = new WeakHashMap<>();
    private final List<Timer> timers = new ArrayList<>();
    private final PrintStream out;

    WebPages(PrintStream out) {
        this.out = out;
    }

    /** Loads what the WebViews below root were asked to load since the last call. */
    void run(View root) {
        List<WebView> views = new ArrayList<>();
        collect(root, views);
        for (WebView view : views) {
            String url;
            // take clears the record after reading it, so each url is handled once. Looping also
            // picks up a url that scripts or client callbacks make the view load while the
            // previous one is handled.
            while ((url = take(view)) != null) {
                // A javascript: url runs in the current page's scope rather than replacing the
                // page; without a loaded scope it is discarded.
                if (url.startsWith("javascript:")) {
                    Page page = pages.get(view);
                    if (page != null && page.scope != null) {
                        eval(page, url.substring("javascript:".length()), url);
                    }
                } else {
                    load(view, url);
                }
            }
        }
        // Timers run only after all loads, so a zero-delay setTimeout from a page loaded in this
        // call fires in this same call.
        long now = System.currentTimeMillis();
        // Iterates over a copy because a timer's function may call setTimeout, and entries are
        // removed along the way.
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.due <= now && pages.containsValue(timer.page)) {
                timers.remove(timer);
                Context cx = enter();
                try {
                    timer.function.call(cx, timer.page.scope, timer.page.scope, new Object[0]);
                } catch (RhinoException e) {
                    out.println("(script error in " + timer.page.url + ": " + e.getMessage() + ")");
                } finally {
                    Context.exit();
                }
            } else if (!pages.containsValue(timer.page)) {
                timers.remove(timer);
            }
        }
    }

    /**
     * Every Rhino use is bracketed by enter and Context.exit. Level -1 runs scripts interpreted,
     * and unwrapped primitives let Java strings and numbers from interfaces act as JS values.
     */
    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.getWrapFactory().setJavaPrimitiveWrap(false);
        return cx;
    }

    /** What a person sees of the page in this view: its title and address. */
    String describe(WebView view) {
        Page page = pages.get(view);
        return page == null ? "(blank)" : page.title + " (" + page.url + ")";
    }

    /**
     * Depth-first; a WebView's own children are not searched.
     */
    private static void collect(View view, List<WebView> views) {
        if (view instanceof WebView) {
            views.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The url the view was last asked to load, once: the record is cleared when it is taken. */
    private static String take(WebView view) {
        // getLastLoadedUrl alone returns the same url on every call, so the shadow's private
        // lastUrl field is cleared by reflection. If that field is absent, the test fails with an
        // AssertionError.
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        if (url != null) {
            try {
                Field last = ShadowWebView.class.getDeclaredField("lastUrl");
                last.setAccessible(true);
                last.set(shadow, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return url;
    }

    private void load(WebView view, String url) {
        // The page is registered before fetching, so a failed load still replaces the old page,
        // with an error title and a null scope.
        Page page = new Page();
        page.url = url;
        pages.put(view, page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (client != null) {
            client.onPageStarted(view, url, null);
        }
        String html;
        try {
            // Any failure, a non-200 status included, is reported to the client as ERROR_CONNECT
            // and ends the load before any script runs.
            html = fetch(url);
        } catch (Exception e) {
            page.title = "(not loaded: " + e.getMessage() + ")";
            if (client != null) {
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, String.valueOf(e), url);
            }
            return;
        }
        Matcher title = TITLE.matcher(html);
        // Raw text between the tags, trimmed; empty when the page has no title.
        page.title = title.find() ? title.group(1).trim() : "";
        Context cx = enter();
        try {
            // Each load gets a new scope, so globals of the previous page do not carry over.
            page.scope = cx.initStandardObjects();
            ScriptableObject.putProperty(page.scope, "setTimeout", new BaseFunction() {
                @Override
                public Object call(Context cx, Scriptable scope, Scriptable self, Object[] args) {
                    Timer timer = new Timer();
                    timer.page = page;
                    timer.function = (Function) args[0];
                    // The delay is optional and truncated to whole milliseconds: setTimeout(f,
                    // 250.7) is due 250 ms from now. The returned id is the list size, e.g. 1 for
                    // the only pending timer.
                    timer.due = System.currentTimeMillis() + (args.length > 1 ? (long) Context.toNumber(args[1]) : 0);
                    timers.add(timer);
                    return timers.size();
                }
            });
            try {
                // Interfaces the app added are read from the shadow's private map and bound as
                // globals under their names; Rhino's wrapper lets scripts call their public Java
                // methods.
                Field field = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
                field.setAccessible(true);
                for (Map.Entry<?, ?> bridge : ((Map<?, ?>) field.get(shadowOf(view))).entrySet()) {
                    ScriptableObject.putProperty(page.scope, (String) bridge.getKey(), Context.javaToJS(bridge.getValue(), page.scope));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        } finally {
            Context.exit();
        }
        // Runs before the page's scripts so they see window as the global object and
        // location.href. quote escapes backslashes and double quotes, keeping the url one string
        // literal.
        eval(page, "var window = this; var location = {href: " + quote(url) + "};", url);
        Matcher script = SCRIPT.matcher(html);
        // Scripts share one scope in document order; an error in one is printed and the next still
        // runs.
        while (script.find()) {
            eval(page, script.group(1), url);
        }
        // Reported after the scripts, even if some of them threw.
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    private void eval(Page page, String source, String name) {
        Context cx = enter();
        try {
            cx.evaluateString(page.scope, source, name, 1, null);
        } catch (RhinoException e) {
            out.println("(script error in " + name + ": " + e.getMessage() + ")");
        } finally {
            Context.exit();
        }
    }

    /**
     * Serves http and file urls alike. Only an HttpURLConnection gets a status check, and the body
     * is decoded as UTF-8 whatever charset the server declares.
     */
    private static String fetch(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        // Five-second limits make a dead server fail the load rather than hang the test.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != 200) {
            throw new Exception("HTTP " + ((HttpURLConnection) connection).getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
