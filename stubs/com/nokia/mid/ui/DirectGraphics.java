// Stand-in for Nokia's UI API (com.nokia.mid.ui), written for this project: not Nokia's code.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/** Image drawing with a manipulation, got from DirectUtils.getDirectGraphics. */
public interface DirectGraphics {

    int FLIP_HORIZONTAL = 1;

    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
