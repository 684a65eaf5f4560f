import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Menu {
    public static void drawMenu(Graphics g, String menu[], int xref, int yref, int focus, int alignment, Image arrow) {
        String temp[] = menu;
        int H = 20;
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        for(int i = 0; i < temp.length; i++) {
            if(i == focus) {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(0xFCFF00);
                g.drawString(temp[i], xref, yref + i * H, Graphics.TOP | Graphics.LEFT);
                dg.drawImage(arrow, 40, yref + i * H - 10, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
            } else {
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                g.setColor(0x29F800);
                g.drawString(temp[i], xref, yref + i * H, Graphics.TOP | Graphics.LEFT);
            }

        }

    }

    public static void drawGame2Play(Graphics g, String menu[], int Width, int Height, int yref, int space, int offset) {
        String temp[] = menu;
        int speed = 3;
        DirectUtils.getDirectGraphics(g);

        g.setColor(0xFFFFFF);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        if(yref >= offset) {
            g.drawString("Game2play ", Width / 2, yref, Graphics.TOP | Graphics.HCENTER);
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

        yref += 20;
        // only lines between the top offset and the bottom margin are drawn
        for(int i = 0; i < temp.length; i++) {
            if(yref + (i * space) <= offset)continue;
            if(yref + (i * space) >= Height - 10)continue;
            g.drawString(temp[i], speed, yref + i * space, Graphics.TOP | Graphics.LEFT);
        }

    }

   public static void drawHow2Play(Graphics g, String menu[], int Width, int yref, int yref1, int space) {
        String temp[] = menu;
        int speed = 15;

        g.setColor(0xFFFFFF);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        g.drawString("How2play ", Width / 2, yref1, Graphics.TOP | Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        yref1 += 20;
        for(int i = 0; i < temp.length; i++) {
            g.drawString(temp[i], speed, yref1 + i * space, Graphics.TOP | Graphics.LEFT);
        }
    }

}
