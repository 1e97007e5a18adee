/*
 * Keeps loaded images in a single shared table keyed by file name, and loadImage must run for a
 * name before any getter or draw method can show it. Each draw method does nothing for a null or
 * unloaded name, so missing artwork leaves a gap instead of throwing.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageCache {
  private Hashtable images = new Hashtable();
  private static ImageCache instance;
  
  public static ImageCache getInstance() {
    if (instance == null) {
      instance = new ImageCache();
    }
    return instance;
  }
  
  public final void loadImage(String filename) throws IOException {
	    // A leading slash makes the name resolve from the root of the application's resources; the
	    // table key stays the bare name.
	    String path = "/" + filename;
	    Image img = Image.createImage(path);
	    images.put(filename, img);
	  }
  
  public final Image getImage(String filename) {
	    return (Image)images.get(filename);
  }
  
  public final void drawImage(Graphics g, String filename, int x, int y) {
	    if (filename == null) {
	    	return;
	    }

	    Image img = (Image)images.get(filename);
	    if (img == null) {
	    	return;
	    }

	    g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
	  }
  
  public final void drawImageCentered(Graphics g, String filename, int centerX, int centerY) {
	    if (filename == null)
	      return;
	    Image img = (Image)images.get(filename);
	    if (img == null)
	      return;
	    g.drawImage(img, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
	  }
  
  public final void drawImageFrame(Graphics g, String filename, int x, int y, int transform) {
	    if (filename == null)
	      return;
	    Image img = (Image)images.get(filename);
	    if (img == null)
	      return;
	    // Draws the whole image with the given transform, such as a Sprite TRANS constant,
	    // anchored at its top-left corner.
	    g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, Graphics.TOP | Graphics.LEFT);
	  }
  
  public final void drawImageMirrored(Graphics g, String filename, int x, int y) {
	    if (filename == null)
	      return;
	    Image img = (Image)images.get(filename);
	    if (img == null)
	      return;
	    g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_MIRROR, x, y, Graphics.TOP | Graphics.LEFT);
	  }
}
