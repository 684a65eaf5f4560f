// Stand-in for Nokia's UI API (com.nokia.mid.ui), written for this project: not Nokia's code.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/** A canvas that takes the whole screen, so the soft keys reach keyPressed. */
public abstract class FullCanvas extends Canvas {

    /**
     * Commands can still be added; Nokia's FullCanvas throws IllegalStateException for them.
     */
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
