/*
 * A Component that draws its selected or normal image at its top-left corner, then centres its
 * text inside its bounds with the bitmap font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextSprite extends Component {

    public final String getText() {
        return text;
    }

    public final void setText(String s) {
        text = s;
    }

    public final void setFont(BitmapFont font) {
        this.font = font;
    }

    /**
     * A null image, font or text skips that part of the drawing.
     */
    public void paint(Graphics g) {
        if (selected) {
            if (selectedImage != null) {
                g.drawImage(selectedImage, left, top, Graphics.LEFT | Graphics.TOP);
            }
        } else {
            if (normalImage != null) {
                g.drawImage(normalImage, left, top, Graphics.LEFT | Graphics.TOP);
            }
        }
        if (font != null && text != null) {
            font.drawCenteredString(g, text, left, top, width, height);
        }
    }

    public void update(int delta) {
    }
    protected String text;
    protected BitmapFont font;
}
