/*
 * Base for rectangular widgets. It holds bounds, normal, selected and icon images, a click
 * listener and a selected flag, and it offers a hit test on the bounds. Per-frame update is left
 * to subclasses.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class Component {
	public int top, left;
	public int width, height;
	protected Image icon, normalImage, selectedImage;
	protected ClickListener listener;
	protected boolean selected;
	
	public final boolean contains(int x, int y) {
		// The right and bottom edges are exclusive: left 105 with width 37 accepts x from 105 to
		// 141.
		if(x >= left && x < left + width && y >= top && y < top + height)
			return true;
		return false;
	}

	public void setSelected(boolean toggled) {
		selected = toggled;
	}

	public final void setNormalImage(Image img) {
		normalImage = img;
	}
	
	public final void setSelectedImage(Image img) {
		selectedImage = img;
	}
	
	public final void setIcon(Image img) {
		icon = img;
	}
	
	public final void setListener(ClickListener cl) {
		listener = cl;
	}

	public abstract void update(int deltaTime); 
}
