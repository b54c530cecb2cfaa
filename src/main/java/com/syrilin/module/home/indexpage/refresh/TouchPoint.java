package com.syrilin.module.home.indexpage.refresh;

/**
 * Last raw touch position seen by a {@link NavItemListener}.
 */
class TouchPoint {
    final NavItemListener listener;
    /**
     * Both coordinates read 1 until the first touch event is recorded.
     */
    public float rawX = 1;
    
    public float rawY = 1;
    
    TouchPoint(NavItemListener markerUserText) {
        this.listener = markerUserText;
    }

}
