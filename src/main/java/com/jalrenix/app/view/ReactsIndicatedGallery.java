/*
 * Wraps a paging reaction gallery with a page indicator and left and right arrows that have larger
 * click areas around them. bindItems fills the gallery, sizes the indicator and shows only the
 * arrows that fit the gallery's position (single page, first, last or middle). The gallery reports
 * page changes back through this object as its screen-changed listener: setProgress moves the
 * indicator, start fades the arrows out, stop fades in the arrows for the new position, and reset
 * hides them all. Every arrow and click area shares one click listener.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.voice.R;

import java.util.Map;

public class ReactsIndicatedGallery extends FrameLayout implements ViewCallbacks {

    /**
     * The paging view; its getScreenPosition value decides which arrows are shown and how they are
     * positioned.
     */
    ReactsGallery gallery;
    private IndexIndicator indexIndicator;
    ImageView rightArrow;
    View rightClickArea;
    ImageView leftArrow;
    View leftClickArea;

    /**
     * One listener for both arrows and both click areas; it receives this gallery so it can call
     * the static scroll helpers.
     */
    private OnClickListener clickListener = new ArrowClickListener(this);

    /**
     * Scrolls one page forward, then refreshes the arrows so their visibility matches the new
     * position.
     */
    static void scrollToNext(ReactsIndicatedGallery owner) {
        owner.gallery.scrollToNext();
        owner.refreshArrows();
    }

    static void scrollToPrevious(ReactsIndicatedGallery owner) {
        owner.gallery.scrollToPrevious();
        owner.refreshArrows();
    }

    public ReactsIndicatedGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.reacts_gallery, this);

        gallery = findViewById(R.id.gallery);
        indexIndicator = findViewById(R.id.index_indicator);
        rightArrow = findViewById(R.id.img_arrow_right);
        leftArrow = findViewById(R.id.img_arrow_left);
        rightClickArea = findViewById(R.id.vw_rightClick);
        leftClickArea = findViewById(R.id.vw_leftClick);

        // Registered as the gallery's listener, so page changes come back through setProgress,
        // start and stop.
        gallery.setOnScreenChangedListener(this);
        leftArrow.setOnClickListener(clickListener);
        rightArrow.setOnClickListener(clickListener);
        rightClickArea.setOnClickListener(clickListener);
        leftClickArea.setOnClickListener(clickListener);
        leftArrow.setOnClickListener(clickListener);
    }

    /**
     * Must be called after inflation to fill the gallery; arrow visibility is set directly here,
     * with no animation.
     */
    public final void bindItems(Map items, Conversation callbackHandler,
                                EditType listEditType) {
        gallery.populate(items, callbackHandler, listEditType);

        // With no pages the indicator is hidden; otherwise it shows one mark per page and starts
        // at the first.
        if (gallery.getChildCount() == 0) {
            indexIndicator.setVisibility(GONE);
        } else {
            indexIndicator.setCount(gallery.getChildCount());
            indexIndicator.setIndex(0);
        }

        // A single page gets 8 as its bottom padding; two or more pages get 15.
        gallery.setChildrenBottomPadding(gallery.getChildCount() == 1 ? 8 : 15);
        // Half the content height is the center line the arrows are aligned to; for a content
        // height of 200, offset is 100.
        final int offset = gallery.getContentHeight() / 2;
        GalleryLayout screenPos = gallery.getScreenPosition();
        switch (screenPos) {
            case SINGLE:
                rightArrow.setVisibility(INVISIBLE);
                leftArrow.setVisibility(INVISIBLE);
                rightClickArea.setVisibility(INVISIBLE);
                leftClickArea.setVisibility(INVISIBLE);
                break;
            // On the first page only the right arrow and its click area are shown.
            case LEFT:
                leftArrow.setVisibility(INVISIBLE);
                rightArrow.setVisibility(VISIBLE);
                leftClickArea.setVisibility(INVISIBLE);
                rightClickArea.setVisibility(VISIBLE);
                adjustRightArrow(offset);
                break;
            case RIGHT:
                rightArrow.setVisibility(INVISIBLE);
                leftArrow.setVisibility(VISIBLE);
                leftClickArea.setVisibility(VISIBLE);
                rightClickArea.setVisibility(INVISIBLE);
                adjustLeftArrow(offset);
                break;
            case CENTER:
                rightArrow.setVisibility(VISIBLE);
                leftArrow.setVisibility(VISIBLE);
                rightClickArea.setVisibility(VISIBLE);
                leftClickArea.setVisibility(VISIBLE);
                adjustLeftArrow(offset);
                adjustRightArrow(offset);
                break;
        }
    }

    @Override
    public final void setProgress(int position) {
        indexIndicator.setIndex(position);
    }

    public final LinearLayout getCurrentPageView() {
        return (LinearLayout) gallery.getCurrentChild();
    }

    public final IndexIndicator getIndexIndicator() {
        return indexIndicator;
    }

    public final void startButtonSpinner() {
        gallery.startButtonSpinner();
    }

    public final void stopButtonSpinner() {
        gallery.stopButtonSpinner();
    }

    /**
     * Fades out the arrows currently visible for the gallery's position; on a single page nothing
     * is animated.
     */
    @Override
    public final void start() {
        if (gallery.getScreenPosition() == GalleryLayout.SINGLE) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.react_button_fadeout);
        // The listener is given SINGLE, not the current position, for the fade-out.
        anim.setAnimationListener(new GalleryVisibilityListener(this, GalleryLayout.SINGLE));

        switch (gallery.getScreenPosition()) {
            case SINGLE: break;
            case LEFT:
                rightArrow.startAnimation(anim);
                break;
            case RIGHT:
                leftArrow.startAnimation(anim);
                break;
            case CENTER:
                rightArrow.startAnimation(anim);
                leftArrow.startAnimation(anim);
                break;
        }
    }

    @Override
    public final void stop() {
        refreshArrows();
    }

    /**
     * Visible arrows are faded in here instead of being set to VISIBLE directly as bindItems does;
     * arrows that don't fit the position are hidden at once.
     */
    final void refreshArrows() {
        final int offset = gallery.getContentHeight() / 2;
        GalleryLayout galleryScreenPos = gallery.getScreenPosition();
        switch (galleryScreenPos) {
            case SINGLE:
                rightArrow.setVisibility(INVISIBLE);
                leftArrow.setVisibility(INVISIBLE);
                rightClickArea.setVisibility(INVISIBLE);
                leftClickArea.setVisibility(INVISIBLE);
                break;
            case LEFT:
                leftArrow.setVisibility(INVISIBLE);
                leftClickArea.setVisibility(INVISIBLE);
                adjustRightArrow(offset);
                fadeInArrows(galleryScreenPos);
                break;
            case RIGHT:
                rightArrow.setVisibility(INVISIBLE);
                rightClickArea.setVisibility(INVISIBLE);
                adjustLeftArrow(offset);
                fadeInArrows(galleryScreenPos);
                break;
            case CENTER:
                adjustLeftArrow(offset);
                adjustRightArrow(offset);
                fadeInArrows(galleryScreenPos);
                break;
        }
    }

    private void fadeInArrows(GalleryLayout screenPos) {
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.react_button_fadein);
        anim.setAnimationListener(new GalleryVisibilityListener(this, screenPos));

        // Chooses the arrows from the gallery's current position, not from screenPos; screenPos
        // only goes to the listener.
        switch (gallery.getScreenPosition()) {
            case SINGLE: break;
            case RIGHT:
                leftArrow.startAnimation(anim);
                break;
            case LEFT:
                rightArrow.startAnimation(anim);
                break;
            case CENTER:
                rightArrow.startAnimation(anim);
                leftArrow.startAnimation(anim);
                break;
        }
    }

    private void adjustLeftArrow(final int offset) { // shift vertically according to the size of the frame
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftArrow.getLayoutParams();
        // Puts the arrow's center on the content's center line: offset 100 and an arrow height of
        // 40 give a bottom margin of 80.
        params.bottomMargin = offset - (params.height / 2);
        leftArrow.setLayoutParams(params);

        RelativeLayout.LayoutParams clickParams = (RelativeLayout.LayoutParams) leftClickArea.getLayoutParams();
        // The click area spans twice the offset, which is the content height rounded down to an
        // even number: 201 gives an offset of 100 and a height of 200.
        clickParams.height = offset << 1;
        leftClickArea.setLayoutParams(clickParams);
    }

    private void adjustRightArrow(final int offset) { // shift vertically according to the size of the frame
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightArrow.getLayoutParams();
        params.bottomMargin = offset - (params.height / 2);
        rightArrow.setLayoutParams(params);

        RelativeLayout.LayoutParams clickParams = (RelativeLayout.LayoutParams) rightClickArea.getLayoutParams();
        clickParams.height = offset << 1;
        rightClickArea.setLayoutParams(clickParams);
    }

    @Override
    public final void reset() {
        rightArrow.setVisibility(INVISIBLE);
        leftArrow.setVisibility(INVISIBLE);
        leftClickArea.setVisibility(INVISIBLE);
        rightClickArea.setVisibility(INVISIBLE);
    }
}
