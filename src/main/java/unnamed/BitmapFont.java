/*
 * Draws text from one image per character. load reads an image for each character of a fixed
 * character set into an array in the same order as that set. The draw methods look each character
 * up in that set to pick its image, then advance x by the image width. load must run before any
 * drawing, since glyphs is null until then.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A class for drawing text with bitmap fonts.
 */
public final class BitmapFont {

    private Image[] glyphs;

    public final void load(String name) throws IOException {

        // Order matters: glyph i belongs to letters.charAt(i), and indexOfChar and drawChar search
        // the same string. Each file is named by the decimal char code, so 'A' loads /name/65.png.
        final String letters = "1234567890-'\".,:!?/ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + (char)169 + " ";

        int numLetters = letters.length();
        glyphs = new Image[numLetters];
        for (int i = 0; i < numLetters; i++) {
            char c = letters.charAt(i);
            Image glyph = Image.createImage("/" + name + "/" + (int) c + ".png");
            glyphs[i] = glyph;
        }
    }

    /**
     * Linear scan of the character set; it returns -1 when c is not in the set.
     */
    private static int indexOfChar(char c) {
        String letters = "1234567890-'\".,:!?/ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + (char)169 + " ";

        int len = letters.length();
        for (int i = 0; i < len; i++) {
            char ch = letters.charAt(i);
            if (ch == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draw a single character on the screen (used by drawString).
     */
    private int drawChar(Graphics g, char c, int x, int y) {
        int i = -1;
        // Only the validity check skips space. Space is in the character set, so it still gets its
        // own glyph below.
        if (c != ' ') {
            i = ("1234567890-'\".,:!?/ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" + (char)169 + " ").indexOf(c);
            if (i == -1) {
                throw new IllegalArgumentException("unsupported character");
            }
        }
        int index = indexOfChar(c);
        Image glyph = glyphs[index];
        int w = glyph.getWidth();
        g.drawImage(glyph, x, y, Graphics.LEFT | Graphics.TOP);
        // Returns the glyph width so the caller can move the pen right by exactly that much.
        return w;
    }

    /**
     * Draw a String on the screen.
     */
    public final void drawString(Graphics g, String str, int x, int y) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            int dw = drawChar(g, c, x, y);
            x += dw;
        }
    }

    public final void drawCenteredString(Graphics g, String str, int x, int y, int width, int height) {
        int len = str.length();
        int totalWidth = 0;
        int totalHeight = 0;

        // Compute width and height.
        for (int i = 0; i < len; i++) {
            // The first pass only measures: the width is the sum of all glyph widths, and the
            // height is the tallest glyph.
            char c = str.charAt(i);
            int index = indexOfChar(c);
            Image glyph = glyphs[index];
            int w = glyph.getWidth();
            int h = glyph.getHeight();
            totalWidth += w;
            if (h > totalHeight) {
                totalHeight = h;
            }
        }

        // Draw the string at the centered position.
        x += (width / 2) - (totalWidth / 2);
        // Integer halves: with width 240 and a total width of 101, x moves by 120 - 50 = 70. With
        // height 0, as the screens pass it, y moves up by half the tallest glyph, so y becomes the
        // vertical centre of the text.
        y += (height / 2) - (totalHeight / 2);
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            int dw = drawChar(g, c, x, y);
            x += dw;
        }
    }
}
