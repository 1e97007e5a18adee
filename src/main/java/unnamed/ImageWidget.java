/*
 * Draws the selected or the normal image at the widget's top-left, skipping a missing one, then
 * centres the label text over the bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ImageWidget extends TimedWidget {
	public final void paint(Graphics g) {
		if(!selected) {
			if(normalImage != null)
				g.drawImage(normalImage, left, top, Graphics.TOP | Graphics.LEFT);
		} else {
			if(selectedImage != null)
				g.drawImage(selectedImage, left, top, Graphics.TOP | Graphics.LEFT);
		}
		font.drawCenteredString(g, text, left, top, width, height);
	}
}
