package com.jalrenix.app.view;

// Position in the gallery; decides which arrows are shown
enum GalleryLayout {

    /**
     * SINGLE hides both arrows; LEFT and RIGHT hide the arrow on that side.
     */
    SINGLE,
    LEFT,
    CENTER,
    RIGHT
}
