/*
 * Draws text screens with the MIDP Graphics API: a vertical menu and two information pages with a
 * title. Each static method sets the font and colour, then draws each string at yref plus its
 * index times a row step. No state is kept between calls, so callers pass the scroll position on
 * every repaint.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Menu {
    /**
     * Rows are a fixed 20 pixels apart. Only the item at index focus is drawn yellow with the
     * arrow; every other row is green.
     */
    public static void drawMenu(Graphics g, String menu[], int xref, int yref, int focus, int Width, Image arrow) {
        int H = 20;
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        for(int i = 0; i < menu.length; i++) {
            if(i == focus) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(0xFCFF00);
                g.drawString(menu[i], xref, yref + i * H, Graphics.TOP | Graphics.LEFT);
                // The arrow sits at fixed x 40, mirrored, 10 pixels above its row. For example,
                // with focus 2 and yref 100 the text is at y 140 and the arrow at y 130.
                dg.drawImage(arrow, 40, yref + i * H - 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(0x29F800);
                g.drawString(menu[i], xref, yref + i * H, Graphics.TOP | Graphics.LEFT);
            }

        }

    }

    public static void drawGame2Play(Graphics g, String lines[], int Width, int Height, int yref, int space, int offset) {
        int textX = 3;

        g.setColor(0xFFFFFF);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // The title is hidden once yref scrolls above offset.
        if(yref >= offset) {
            g.drawString("Game2play ", Width / 2, yref, Graphics.TOP | Graphics.HCENTER);
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        // The body starts 20 pixels below the title.
        yref += 20;
        // only lines between the top offset and the bottom margin are drawn
        for(int i = 0; i < lines.length; i++) {
            if(yref + (i * space) <= offset)continue;
            if(yref + (i * space) >= Height - 10)continue;
            g.drawString(lines[i], textX, yref + i * space, Graphics.TOP | Graphics.LEFT);
        }

    }

   /**
    * Unlike drawGame2Play, there is no offset or bottom check here, so every line is drawn
    * wherever it falls.
    */
   public static void drawHow2Play(Graphics g, String lines[], int Width, int Height, int yref, int space) {
        int textX = 15;

        g.setColor(0xFFFFFF);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString("How2play ", Width / 2, yref, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        yref += 20;
        for(int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], textX, yref + i * space, Graphics.TOP | Graphics.LEFT);
        }
    }

}
