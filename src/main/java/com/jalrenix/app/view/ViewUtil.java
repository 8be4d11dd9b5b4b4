/*
 * Singleton helper that lays out and animates the conversation screen. setup stores the screen's
 * views, handler, histories and mode, styles the question bubble, and parks a hidden WebView below
 * the screen. It then fills the side container from a factory chosen by edit type and renders the
 * item's data through showPhrase. showPhrase sends markup or URLs to the hidden WebView and plain
 * text to a hidden TextView, posting runnables that later place an image in the phrase ImageView.
 * Slides of the girl view are serialized by the transitioning flag and a queue of pending moves.
 * Static helpers convert dp to pixels using display metrics cached once per process.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.service.ProgressInfo;
import com.jalrenix.voice.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class ViewUtil {

    static final String TAG = ViewUtil.class.getSimpleName();

    /**
     * Reused by drawToBitmap for every render, so one canvas is pointed at each new bitmap in
     * turn.
     */
    final Canvas canvas = new Canvas();
    /**
     * Scratch rect that setup and showLastQuestion fill with a background's padding; both clear it
     * first, so a missing background leaves zeros rather than an earlier call's values.
     */
    final Rect padding = new Rect();

    /**
     * Index 0 is the newest history slot and index 1 the one before, matching the order of
     * histories in showHistory.
     */
    final int[] phraseIds = new int[] {R.id.previousPhrase, R.id.prePreviousPhrase};
    final int[] answerIds = new int[] {R.id.previousAnswer, R.id.prePreviousAnswer};

    /**
     * Filled lazily once by getDisplayMetrics; volatile, so the double-checked lock publishes a
     * fully filled object.
     */
    static private volatile DisplayMetrics displayMetrics;

    /**
     * Target position after the last started slide; it is updated when the slide starts, not when
     * it ends.
     */
    private boolean girlUp = false;

    LayoutMode layoutMode = LayoutMode.NORMAL_MODE;
    boolean historyPending = false;
    int mode;
    int sizeRetries = 0;
    /**
     * Moves requested while a slide runs; runPendingMove takes the newest with removeLast, so
     * earlier requests stay queued until later calls.
     */
    private LinkedList pendingMoves = new LinkedList();
    /**
     * Posted once per phrase by onPhraseReady; it holds this instance.
     */
    final Runnable updateRunnable = new DeferredRefresh(this);

    /**
     * Created lazily by getInstance and dropped by release; the next getInstance then builds a
     * fresh instance with default state.
     */
    static ViewUtil instance;

    Context context;
    Handler handler;
    ViewGroup container;
    ViewGroup sideContainer;
    /**
     * Set when moveGirl starts a slide; while it is true, requestGirlMove queues moves instead of
     * starting them.
     */
    boolean transitioning;

    private Animation fadeIn;
    private Animation fadeOut;
    private Animation fadeNone;

    /**
     * Builds three alpha animations once; each fade method starts the same shared object on every
     * view it is given.
     */
    private ViewUtil() {
        Pattern.compile("<html>(.|\n)+</html>");

        // 750 ms fades with fillAfter, so the end alpha stays after the animation finishes and a
        // faded-out view remains invisible.
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(750);
        fadeIn.setFillAfter(true);

        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(750);
        fadeOut.setFillAfter(true);

        // Keeps the view fully transparent.
        fadeNone = new AlphaAnimation(0.0f, 0.0f);
        // No duration is set, so the zero alpha applies at once and is held.
        fadeNone.setFillAfter(true);
    }

    /**
     * Creates the shared instance on the first call and returns that same instance until release
     * clears it.
     */
    static public ViewUtil getInstance() {
        if(instance == null) {
            instance = new ViewUtil();
        }
        return instance;
    }

    /**
     * Double-checked lock: the first caller reads the default display through the window manager,
     * and later calls return the cached object, so later display changes are not picked up.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        if(displayMetrics == null) {
            synchronized(ViewUtil.class) {
                if(displayMetrics == null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    manager.getDefaultDisplay().getMetrics(metrics);
                    displayMetrics = metrics;
                }
            }
        }
        return displayMetrics;
    }

    static public void release() {
        instance = null;
    }

    /**
     * Called when a requested move needs no slide; a queued mode of TEXT_EDIT means up, any other
     * mode means down.
     */
    final void runPendingMove() {
        if(!pendingMoves.isEmpty()) {
            ModeGroupPair pair = (ModeGroupPair) pendingMoves.removeLast();
            moveGirl(pair.getMode() == EditType.TEXT_EDIT, pair.getContainer());
        }
    }

    /**
     * Moves up from offset 0 to -90 dp, or down from -90 dp back to 0. If the girl is already in
     * the requested position, no animation starts and the next queued move is tried instead.
     */
    public final void moveGirl(boolean up, ViewGroup group) {
        if(up == girlUp) {
            runPendingMove();
        } else {
            girlUp = up;
            transitioning = true;
            // toPixels reads this field, so it must be set before the dp values below are
            // converted.
            context = group.getContext().getApplicationContext();
            int slide = toPixels(up ? -90 : 90);
            View girl = group.findViewById(R.id.girlView);
            int offset = toPixels(up ? 0 : -90);
            // Type 0 is absolute pixels; for example, moving up on a 320 dpi screen runs y from 0
            // to -180 px. fillAfter holds the end position.
            TranslateAnimation anim = new TranslateAnimation(0, 0.f, 0, 0.f, 0, offset, 0, offset + slide);
            anim.setDuration(2000);
            anim.setFillAfter(true);
            // The listener receives this instance, so completion handling can reach the
            // transitioning flag and the pending queue.
            anim.setAnimationListener(new AnimationEndHandler(this));
            // One animation object drives both the background and the girl, so they move in step.
            group.findViewById(R.id.background).startAnimation(anim);
            girl.startAnimation(anim);
        }
    }

    /**
     * Only TEXT_EDIT maps to up; every other type maps to down.
     */
    public final void requestGirlMove(EditType mode, ViewGroup group) {
        if(transitioning) {
            pendingMoves.add(new ModeGroupPair(mode, group));
        } else {
            moveGirl(mode == EditType.TEXT_EDIT, group);
        }
    }

    public final boolean isAnimating() {
        return transitioning;
    }

    /**
     * The same 90 dp distance that moveGirl slides, in pixels.
     */
    public final int getSlideDistance() {
        return toPixels(90);
    }

    public final boolean isGirlUp() {
        return girlUp;
    }

    /**
     * Does nothing unless editItem is given and a shared instance exists. Web-service items keep
     * the current side view and girl position; every other type replaces the side view and
     * requests a move.
     */
    public final void setup(
            ViewGroup group,
            ViewGroup container,
            ViewGroup sideContainer,
            Conversation conversation,
            Handler handler,
            EditItem editItem,
            History[] histories,
            int mode,
            View.OnClickListener redirectListener
    ) {
        if(editItem != null && instance != null) {
            // The stored context is the application context; it must be set before the toPixels
            // calls below.
            this.context = container.getContext().getApplicationContext();
            this.handler = handler;

            this.container = container;
            this.sideContainer = sideContainer;
            this.histories = histories;
            this.mode = mode;
            this.currentData = editItem.getData();

            // Clear the animations pending.
            sideContainer.clearAnimation();

            // Prepare question bubble for animation.
            View question = this.container.findViewById(R.id.currentPhraseScroll);
            // onPhraseReady later checks this ABOVE rule to decide whether to hide the previous
            // phrase and answer.
            setAboveAnchor(question, R.id.girlStub);
            question.setVisibility(View.VISIBLE);

            // A negative bottom margin lets the bubble overlap its anchor; -55 dp is -110 px on a
            // 320 dpi screen.
            int bMargin = toPixels(-55);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) question.getLayoutParams();
            lp.rightMargin = toPixels(10);
            lp.bottomMargin = bMargin;
            lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            question.setLayoutParams(lp);
            question.setBackgroundResource(R.drawable.question);
            // mutate gives this view its own drawable state, so setting full alpha does not affect
            // other users of the same resource.
            question.getBackground().mutate().setAlpha(255);

            // Prepare default WebView for HTML rendering.
            int margins = toPixels(10);
            padding.setEmpty();
            Drawable d = this.container.findViewById(R.id.currentPhraseScroll).getBackground();
            if( d != null) {
                d.getPadding(this.padding);
            }
            ViewGroup parent = (ViewGroup) this.container.getParent();
            View webView = parent.findViewById(R.id.invisibleWebView);
            // Full width and content height, inset on each side by 10 dp plus the bubble
            // background's padding.
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            lp.leftMargin = margins + padding.left;
            lp.rightMargin = margins + padding.right;
            // Keep the hidden WebView below the visible area.
            lp.bottomMargin = - (getDisplayMetrics(this.context).heightPixels);
            webView.setLayoutParams(lp);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            // Clears any progress text and bar left over from the previous item before the new
            // phrase is drawn.
            showProgress(this.container, false);

            if(editItem.getEditType() != EditType.WEB_SERVICE) {
                EditType editType = editItem.getEditType();
                ViewFactory factory;
                // SELECT and unknown types use the select renderer, and IF uses a separate select
                // factory. TIME_EDIT gets a new factory on each call, while the other types use
                // shared instances.
                switch(editType) {
                    case SELECT:
                        factory = SelectRenderer.getInstance();
                        break;
                    case TEXT_EDIT:
                        factory = TextEditRenderer.getInstance();
                        break;
                    case DATE_EDIT:
                        factory = DateEditViewFactory.getInstance();
                        break;
                    case IF:
                        factory = SelectViewFactory.getInstance();
                        break;
                    case TIME_EDIT:
                        factory = new TimePickerFactory();
                        break;
                    case TWO_TEXT_EDITS:
                        factory = TwoTextEditsFactory.getInstance();
                        break;
                    default:
                        factory = SelectRenderer.getInstance();
                        break;
                }
                View view = factory.createView(
                        this.container.getContext(),
                        conversation,
                        editItem,
                        sideContainer,
                        redirectListener
                );

                // The old content is removed, so the side container holds only the new item's
                // view.
                sideContainer.removeAllViews();
                sideContainer.addView(view);

                // Requested after the new view is in place; if a slide is running, the move is
                // queued.
                requestGirlMove(editItem.getEditType(), group);
            }

            ImageView v = (ImageView) this.container.findViewById(R.id.currentPhrase);
            // The phrase renders asynchronously, so the ImageView is made visible now and its
            // image arrives from posted runnables.
            showPhrase(this.container, v, currentData, editItem.getEditType(), editItem.isProgressVisible(), editItem.getWaitPhrase());
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders progress text as an image only when show is true, the text is non-empty and the
     * phrase is not HTML; otherwise it restores the phrase image and clears the text. A visible
     * progress bar is hidden in both cases.
     */
    public final void showProgress(ViewGroup group, boolean show) {
        TextView progressView = (TextView) group.findViewById(R.id.progressTextView);
        View imageView = group.findViewById(R.id.currentPhrase);
        if(show && !TextUtils.isEmpty(progressView.getText()) && !isCurrentHtml(group)) {
            TextView v = (TextView) group.findViewById(R.id.invisibleTextView);
            v.setText(progressView.getText());
            // moveGirl is false because rendering progress text must not trigger a girl slide.
            postPhraseWithCallback(
                    v,
                    (ImageView) group.findViewById(R.id.currentPhrase),
                    EditType.OBSERVER,
                    false,
                    false,
                    new HideAndClearRunnable(this, imageView, progressView),
                    null
            );
        } else {
            imageView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            progressView.setText("");
        }
        View view = group.findViewById(R.id.progressBar2);
        if(view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.invalidate();

            if(layoutMode == LayoutMode.MANY_LETTERS_MODE) {
                // We have to hide progress bar, move up the scroll.
                int delta = getProgressBarHeight();
                RelativeLayout.LayoutParams lp;
                final View scroll = group.findViewById(R.id.currentPhraseScroll);
                lp = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
                // For example, a 20 px bar block turns a 300 px scroll height into 280 px.
                lp.height -= delta;
                scroll.setLayoutParams(lp);
            }
        }
    }

    /**
     * Identity comparison works because showPhrase stores the TextFormat constant itself as the
     * tag.
     */
    private static boolean isHtml(ImageView v) {
        return v.getTag() == TextFormat.HTML;
    }

    private boolean isCurrentHtml(ViewGroup group) {
        return isHtml((ImageView) group.findViewById(R.id.currentPhrase));
    }

    public final void showWaitingText(ViewGroup group, String message) {
        View view = group.findViewById(R.id.progressBar2);
        view.invalidate();
        // The bar is handed to ShowViewRunnable, which runs after the current message on the
        // view's queue.
        view.post(new ShowViewRunnable(this, view));
        // view is reused, first for the phrase image and then for the progress text; HTML phrases
        // keep their image and show no message.
        if(!isHtml((ImageView) (view = group.findViewById(R.id.currentPhrase)))) {
            view.setVisibility(View.GONE);
            view = group.findViewById(R.id.progressTextView);
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(message);
        }
    }

    /**
     * Shows a state's image (a path in the assets) as the phrase of the history set up last; a
     * state without an image leaves the phrase as it is.
     */
    public final void setHistoryImage(String image) {
        // Returns early before setup has run, because container is null until then.
        if(TextUtils.isEmpty(image) || container == null) {
            return;
        }
        try {
            // Reads through the stored context from the app's assets; the stream is closed even if
            // decoding fails.
            InputStream in = context.getAssets().open(image);
            try {
                ((ImageView) container.findViewById(R.id.currentPhrase)).setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch(IOException e) {
            // no such image: the phrase stays
        }
    }

    public final void setProgressText(ViewGroup group, String message) {
        // Skipped for HTML phrases, matching showWaitingText, which shows no progress text for
        // them.
        if(!isCurrentHtml(group)) {
            ((TextView) group.findViewById(R.id.progressTextView)).setText(message);
        }
    }

    public final void showProgressDescription(String description) {
        // Needs setup to have set container and context.
        if(null != instance && null != container) {
            View v = container.findViewById(R.id.progress_full);
            if( StringUtils.isEmpty(description) ) {
                String[] hints = context.getResources().getStringArray(R.array.waiting_hint);
                Random random = new Random(System.currentTimeMillis());
                // The clock-seeded pick means that with 5 hints, nextInt(5) picks one of indices 0
                // to 4.
                description = hints[random.nextInt(hints.length)];
            }
            TextView desc = (TextView) v.findViewById(R.id.progress_description);
            desc.setText(description);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No infos leave the bar untouched. Only the first info sets max and primary progress; for
     * example, max 200 and progress 50 fill a quarter of the bar.
     */
    public static void updateProgressBar(ViewGroup group, ProgressInfo... progressInfos) {
        ProgressBar progress = ((ProgressBar) group.findViewById(R.id.progressBar2));
        if (null != progressInfos && progressInfos.length != 0) {
            ProgressInfo progressInfo = progressInfos[0];

            if (progressInfo.getMax() >= 0 && progressInfo.getProgress() >= 0) {
                progress.setIndeterminate(false);
                progress.setMax(progressInfo.getMax());
                progress.setProgress(progressInfo.getProgress());
                progress.invalidate();
                progress.setDrawingCacheEnabled(false);
                // A second info supplies only the secondary progress, measured against the first
                // info's max.
                if(progressInfos.length > 1) {
                    progress.setSecondaryProgress(progressInfos[1].getProgress());
                }
            } else {
                // A negative max or progress zeroes the bar and switches it to indeterminate.
                progress.setMax(0);
                progress.setProgress(0);
                progress.setSecondaryProgress(0);
                progress.setIndeterminate(true);
                progress.refreshDrawableState();
            }
        }
    }

    /**
     * Shifts answers down one slot: the older slot takes the newer slot's text and slot 0 gets the
     * new answer. At least two entries are needed.
     */
    public final void setPreviousAnswer(History[] histories, String answer) {
        this.histories = histories;
        histories[1].setText(histories[0].getText());
        histories[0].setText(answer);
    }

    /**
     * The same shift for phrase images, with the newest image taken from the view. setDrawable
     * ignores non-bitmap drawables, so such a slot keeps its old image.
     */
    public static void swapHistory(History[] histories, ImageView imageView) {
        if(histories != null) {
            histories[1].setDrawable( histories[0].getDrawable() );
            histories[0].setDrawable( imageView.getDrawable() );
        }
    }

    /**
     * Uses the stored context, so setup or moveGirl must have run first.
     */
    int toPixels(int dp) {
        return dpToPixels(context, dp);
    }

    /**
     * Scales by densityDpi / 160 and rounds; for example, 90 dp at 480 dpi is 270 px, and 10 dp at
     * 240 dpi is 15 px.
     */
    public static int dpToPixels(Context context, int dp) {
        return Math.round(dp * ((float)ViewUtil.getDisplayMetrics(context).densityDpi/(float)DisplayMetrics.DENSITY_DEFAULT) );
    }

    /**
     * The inverse conversion without rounding: 270 px at 480 dpi gives 90.0 dp.
     */
    public static float pixelsToDp(Context context, int pixels) {
        return pixels/((float)ViewUtil.getDisplayMetrics(context).densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Phrase data from the last setup call.
     */
    String currentData;
    /**
     * Two slots, newest first, shared by setPreviousAnswer and showHistory.
     */
    History[] histories;

    /**
     * Data holding <html> before </html> goes to the hidden WebView as markup, and a string
     * accepted as a URL goes there as a page in overview mode. Everything else is drawn through
     * the hidden TextView.
     */
    final void showPhrase(ViewGroup group, ImageView imageView, String data, EditType editType, boolean progressVisible, String reaction) {
        if(group != null) {
            View wait;

            // Each new phrase starts its size retry count from zero.
            sizeRetries = 0;

            TextFormat format;

            int start, end;

            // Both tags must appear in order; for example, "a</html><html>" fails the start < end
            // test and falls through to the URL check.
            if(data != null && (start = data.indexOf("<html>")) != -1 && (end = data.indexOf("</html>")) != -1 && start < end) {
                ViewGroup parent = (ViewGroup) group.getParent();
                // Without a parent, no load is posted, but the tag is still set to HTML below.
                if(parent != null) {
                    WebView webView = (WebView) parent.findViewById(R.id.invisibleWebView);
                    loadHtml(webView, data, false, imageView, editType, progressVisible);
                }
                format = TextFormat.HTML;
            } else {
                boolean urlFormatted = false;
                try {
                    if(data != null) {
                        new URL(data);
                        urlFormatted = true;
                    }
                } catch (Exception e) {
                    // not a URL, shown as plain text
                }
                if(urlFormatted) {
                    ViewGroup parent = (ViewGroup) group.getParent();
                    if(parent != null) {
                        WebView webView = (WebView) parent.findViewById(R.id.invisibleWebView);
                        loadHtml(webView, data, true, imageView, editType, progressVisible);
                    }
                    format = TextFormat.HTML;
                } else {
                    wait = group.findViewById(R.id.invisibleTextView);
                    // in state 1 the phrase text is left empty
                    if(mode == 1) {
                        ((TextView) wait).setText("");
                    } else {
                        ((TextView) wait).setText(data);
                    }
                    // Posted with moveGirl set to true, unlike progress text.
                    postPhrase(wait, imageView, editType, progressVisible, reaction);
                    format = TextFormat.TEXT;
                }
            }
            // Set immediately, while the rendering itself is still pending; later progress calls
            // read it.
            imageView.setTag(format);
        }
    }

    /**
     * Only sets the scale and posts WebLoadRunnable, so loading starts after the work already
     * queued on the WebView.
     */
    private void loadHtml(final WebView webView, final String data, final boolean overview, final ImageView imageView, final EditType editType, final boolean progressVisible) {
        // A scale of 0 lets the WebView choose, so wide content can be zoomed out to fit.
        if(overview) {
            webView.setInitialScale(0);
        } else {
            // 100 means 100 percent, with no zoom, for markup.
            webView.setInitialScale(100);
        }
        webView.post(new WebLoadRunnable(this, overview, webView, imageView, editType, progressVisible, data));
    }

    final void postPhrase(View mediumView, ImageView imageView, EditType editType, boolean progressVisible, String reactionText) {
        // Text phrases may trigger a girl move and have no completion callback.
        postPhraseWithCallback(mediumView, imageView, editType, progressVisible, true, null, reactionText);
    }

    private final void postPhraseWithCallback(
            View mediumView,
            ImageView imageView,
            EditType editType,
            boolean progressVisible,
            boolean moveGirl,
            Runnable callback,
            String reactionText
    ) {
        // Posting to the medium view puts the work after the text just set on it, in that view's
        // message queue.
        mediumView.post(new AwaitSizeRunnable(this,
                mediumView, imageView, moveGirl, editType, progressVisible, reactionText, callback));
    }

    /** Renders the view into a new bitmap of the view's size. */
    Bitmap drawToBitmap(View view) {
        // The view must already have a nonzero width and height, because createBitmap rejects zero
        // sizes. ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        if(bitmap != null) {
            // DENSITY_NONE stops the bitmap from being rescaled for screen density, so its pixels
            // map one to one.
            bitmap.setDensity(Bitmap.DENSITY_NONE);
            canvas.setBitmap(bitmap);
            view.draw(canvas);
        }
        return bitmap;
    }

    void postAdjustDelayed(View view, ImageView imageView, EditType editType, boolean progressVisible, String waitPhrase) {
        // Tries again after one second through LoadImageRunnable.
        view.postDelayed(new LoadImageRunnable(this, view, imageView, editType, progressVisible, null), 1000L);
    }

    /**
     * Runs once a phrase is placed: posts the deferred refresh, hides the previous phrase and
     * answer when needed, and shows the progress panel only in mode 1. It then sends the handler a
     * message carrying mode and layout mode.
     */
    void onPhraseReady(View view, String waitPhrase) {
        view.post(updateRunnable);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.findViewById(R.id.currentPhraseScroll)
                .getLayoutParams();
        View editText = sideContainer.findViewById(R.id.editText);
        // getRules() is indexed by rule verb, and 0 means no ABOVE anchor is set. An edit text in
        // the side view also hides the previous phrase and answer.
        if(lp.getRules()[RelativeLayout.ABOVE] == 0 || editText != null) {
            container.findViewById(R.id.previousAnswer).setVisibility(View.INVISIBLE);
            container.findViewById(R.id.previousPhrase).setVisibility(View.INVISIBLE);
        }
        if(mode == 1) {
            showProgressDescription(waitPhrase);
        } else {
            container.findViewById(R.id.progress_full).setVisibility(View.GONE);
        }
        Message message = new Message();
        message.what = 48;
        message.arg1 = mode;
        // The receiver must map this ordinal back through LayoutMode's declaration order.
        message.arg2 = layoutMode.ordinal();
        handler.sendMessage(message);
    }

    /**
     * Only RelativeLayout params are changed: 0 removes the rule and TRUE sets it; other params
     * are left alone.
     */
    static void setAlignParentTop(View view, boolean alignTop) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if(params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, alignTop ? RelativeLayout.TRUE : 0);
            view.setLayoutParams(lp);
        }
    }

    /**
     * The height is the bitmap height plus the progress block for observer items with progress;
     * for example, a 300 px bitmap and a 20 px block give 320.
     */
    void adjustCurrentPhrase(ImageView imageView, Bitmap bitmap, EditType editType, boolean progressVisible, String waitPhrase) {
        int progressHeight;
        if(editType == EditType.OBSERVER && progressVisible) {
            progressHeight = getProgressBarHeight();
        } else {
            progressHeight = 0;
        }
        int height = bitmap.getHeight() + progressHeight;
        if(editType == EditType.OBSERVER && progressVisible) {
            // INVISIBLE, not GONE, so the bar keeps its space in the layout.
            container.findViewById(R.id.progressBar2).setVisibility(View.INVISIBLE);
            container.requestLayout();
        }
        // The image must sit three levels below the group used here.
        ViewGroup scrollParent = (ViewGroup) imageView.getParent().getParent().getParent();
        // Posted so the layout requested above can run first.
        imageView.post(new ContentLayoutTask(this, scrollParent, height, editType, imageView, progressVisible, waitPhrase));
    }

    /** Height left for the view above the visible gallery items. */
    int getAvailableHeight(View view) {
        // Without a side container, the view's own height is returned.
        int height = view.getHeight();
        if(sideContainer != null) {
            int[] location = new int[2];
            Drawable background = view.getBackground();
            Rect rect = new Rect();
            // The view must have a background, because its bottom padding is subtracted below.
            background.getPadding(rect);
            ReactsGallery gallery = (ReactsGallery) sideContainer.findViewById(R.id.gallery);
            if(gallery != null) {
                if(gallery.getChildCount() == 0) {
                    int reserved = toPixels(110);
                    // For example, on a 1920 px tall 480 dpi screen, 330 px plus the bottom
                    // padding are taken off.
                    height = getDisplayMetrics(context).heightPixels - reserved - rect.bottom;
                } else {
                    View current = gallery.getCurrentChild();
                    if(current instanceof ViewGroup) {
                        ViewGroup items = (ViewGroup) current;
                        // Finds the smallest on-screen y among visible items, which is the
                        // topmost; if none are visible, the view height stays.
                        int top = Integer.MAX_VALUE;
                        for(int i = 0; i < items.getChildCount(); i++) {
                            View child = items.getChildAt(i);
                            if(child.getVisibility() == View.VISIBLE) {
                                child.getLocationOnScreen(location);
                                if(location[1] < top) {
                                    top = location[1];
                                }
                            }
                        }
                        if(top != Integer.MAX_VALUE) {
                            // For example, a top item at y 900 and 24 px of padding give 876.
                            height = top - rect.bottom;
                        }
                    }
                }
            }
        }
        return height;
    }

    boolean isShiftedForLastQuestion() {
        // 40 dp is the margin showLastQuestion sets on the container.
        int margin = toPixels(40);
        return ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).rightMargin == margin;
    }

    /**
     * Processes both slots, newest first, showing each phrase image and answer or hiding empty
     * slots; unless mode is 1, it then saves the layout mode into the newest slot.
     */
    void showHistory() {
        if(histories != null) {
            for(int i = 0; i < 2; i++) {
                TextView answerView = (TextView) container.findViewById(answerIds[i]);
                ImageView phraseView = (ImageView) container.findViewById(phraseIds[i]);
                View progress = container.findViewById(R.id.progressBar2);
                if(progress != null) {
                    progress.setVisibility(View.GONE);
                }
                Context viewContext = container.getContext();
                History history = histories[i];
                // Half the default display height; for example, 1920 px gives 960.
                int maxHeight = ((WindowManager) viewContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2;
                BitmapDrawable drawable = history.getDrawable();
                if(drawable != null && drawable.getBitmap().getHeight() > maxHeight) {
                    // Keep only the lower part of a too tall phrase.
                    Bitmap bitmap = drawable.getBitmap();
                    // Keeps the bottom part: a 1500 px phrase with maxHeight 960 keeps rows 540 to
                    // 1499.
                    Bitmap cropped = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - maxHeight, bitmap.getWidth(), maxHeight);
                    // Stored back into the slot, so later calls see the cropped image.
                    history.setDrawable(new BitmapDrawable(cropped));
                }
                BitmapDrawable shown = history.getDrawable();
                if(shown != null) {
                    phraseView.setImageDrawable(shown);
                    phraseView.setVisibility(View.VISIBLE);
                    Bitmap bitmap = shown.getBitmap();
                    int margin;
                    if(bitmap != null) {
                        // Images under 280 dp wide use MANY_LETTERS_MODE's lineLimit, and wider
                        // ones use NORMAL_MODE's. The saved mode applies only when there is no
                        // bitmap.
                        if(bitmap.getWidth() < toPixels(280)) {
                            margin = toPixels(LayoutMode.MANY_LETTERS_MODE.lineLimit);
                        } else {
                            margin = toPixels(LayoutMode.NORMAL_MODE.lineLimit);
                        }
                    } else {
                        margin = toPixels(history.mode.lineLimit);
                    }
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) phraseView.getLayoutParams();
                    lp.rightMargin = margin;
                    phraseView.setLayoutParams(lp);
                } else {
                    phraseView.setVisibility(View.INVISIBLE);
                }
                answerView.setBackgroundResource(R.drawable.last_answer);
                String text = history.getText();
                if(text != null) {
                    answerView.setText(text);
                    answerView.setVisibility(View.VISIBLE);
                } else {
                    answerView.setVisibility(View.INVISIBLE);
                }
            }
            if(mode != 1) {
                histories[0].mode = layoutMode;
            }
        }
    }

    /**
     * Takes dp, while applyRightMargin takes pixels.
     */
    void setRightMargin(View v, int value) {
        applyRightMargin(v, toPixels(value));
    }

    private static void applyRightMargin(View v, int value) {
        // The view's params must be MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.rightMargin = value;
        v.setLayoutParams(lp);
    }

    /**
     * Shifts the container, the hidden WebView and the progress container 40 dp from the right,
     * then swaps in the last-question background. isShiftedForLastQuestion detects this shift by
     * the container's margin.
     */
    final void showLastQuestion(ViewGroup progressContainer) {
        if(container != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            if(parent != null) {
                setRightMargin(container, 40);
                // Cleared first, so a missing background leaves zero padding.
                padding.setEmpty();
                Drawable d = progressContainer.getBackground();
                if( d != null) {
                    d.getPadding(padding);
                }
                View view = parent.findViewById(R.id.invisibleWebView);
                if(view != null) {
                    applyRightMargin(view, padding.right + toPixels(40));
                }
                progressContainer.setBackgroundResource(R.drawable.last_question);
                setRightMargin(progressContainer, 40);
            }
        }
    }

    /**
     * Replaces the side content with a freshly inflated gallery bound to the map in SELECT mode.
     */
    public static void showSelectGallery(Context context, ViewGroup sideContainer, Map data, Conversation conversation) {
        ReactsIndicatedGallery gallery = (ReactsIndicatedGallery) View.inflate(context, R.layout.select_gallery, null);
        gallery.bindItems(data, conversation, EditType.SELECT);
        sideContainer.removeAllViews();
        sideContainer.addView(gallery);
    }

    /**
     * Adds to the existing rules; the view's params must be RelativeLayout params.
     */
    public static void setAboveAnchor(View view, int anchorId) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, anchorId);
        view.setLayoutParams(lp);
    }

    /**
     * One history slot holding the layout mode, answer text and phrase image, written to a parcel
     * and read back in that same order.
     */
    public static class History implements Parcelable{

        LayoutMode mode = LayoutMode.NORMAL_MODE;
        private String text;
        private BitmapDrawable drawable;
        /**
         * Required by Parcelable so histories can be rebuilt from a parcel.
         */
        public static final Creator CREATOR = new HistoryCreator();

        public History() {
        }

        public History(Parcel parcel) {
            if(parcel != null) {
                try {
                    int ordinal = parcel.readInt();
                    // An ordinal outside the checked range keeps the default mode.
                    if(ordinal > 0 && ordinal < LayoutMode.values().length) {
                        mode = LayoutMode.values()[ordinal];
                    }
                    text = parcel.readString();
                    // A null loader selects the default class loader; if no bitmap was written,
                    // the drawable stays null.
                    Bitmap b = parcel.readParcelable(null);
                    if(b != null) {
                        drawable = new BitmapDrawable(b);
                    }
                } catch (Exception e) {
                    // an unreadable parcel leaves the defaults
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null mode is written as ordinal 0.
            dest.writeInt(mode == null ? 0 : mode.ordinal());
            dest.writeString(text);
            // The bitmap itself is written, so the parcel grows with the image.
            dest.writeParcelable(drawable == null ? null : drawable.getBitmap(), flags);
        }

        public final String getText() {
            return text;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final BitmapDrawable getDrawable() {
            return drawable;
        }

        /**
         * Null and non-bitmap drawables are ignored, and the old image stays.
         */
        public final void setDrawable(Drawable drawable) {
            if(drawable instanceof BitmapDrawable) {
                this.drawable = (BitmapDrawable) drawable;
            }
        }
    }

    /**
     * Sum of the top padding, bar height and bottom padding in pixels, for example 4 + 10 + 6 =
     * 20; it uses the stored context.
     */
    final int getProgressBarHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.progress_bar_padding_top) +
            context.getResources().getDimensionPixelSize(R.dimen.progress_bar_height) +
            context.getResources().getDimensionPixelSize(R.dimen.progress_bar_padding_bottom);
    }

    public final void animateFadeIn(View view) {
        if(view != null) {
            view.startAnimation(fadeIn);
        }
    }

    public final void animateFadeOut(View view) {
        if(view != null) {
            view.startAnimation(fadeOut);
        }
    }

    /**
     * The view stays transparent until resetAnimation or another animation replaces this one.
     */
    public final void animateFadeNone(View view) {
        if(view != null) {
            view.startAnimation(fadeNone);
        }
    }

    public final void resetAnimation(View view) {
        if(view != null) {
            view.clearAnimation();
        }
    }

    /**
     * The gallery's reactions while recognition or the dock covers them: kept fully transparent,
     * as the panel they replace was faded out, until they are animated in again.
     */
    public final void dimGalleryChildren(ViewGroup group) {
        animateFadeNone(group);
    }

    /**
     * Clears the group's own fade first, then animates every item on the current gallery page with
     * a staggered start.
     */
    public final void animateGalleryChildren(ViewGroup group) {
        if(group != null) {
            group.clearAnimation();
            ReactsGallery gal = (ReactsGallery) group.findViewById(R.id.gallery);
            if (gal != null) {
                // The current child must be a ViewGroup; only its direct children are animated.
                ViewGroup obj = (ViewGroup) gal.getCurrentChild();
                if (obj != null) {
                    int i, count = obj.getChildCount();
                    for (i = 0; i < count; i++) {
                        Animation anim = createChildAnimation(i);
                        obj.getChildAt(i).startAnimation(anim);
                    }
                }
            }
        }
    }

    /**
     * Y starts one parent height down and ends at the item's own position. Item i waits 200 × (i +
     * 1) ms, so the third item starts after 600 ms, and each moves for 500 ms.
     */
    public static Animation createChildAnimation(int index) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setStartOffset(200 * (index + 1));
        animation.setDuration(500L);
        return animation;
    }
}
