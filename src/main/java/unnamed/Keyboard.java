/*
 * Builds an on-screen QWERTY keyboard as button widgets: 26 letter keys in three rows, plus a
 * fourth row of space, del and submit. One shared instance is created on first request. Screens
 * paint it with render and route presses to handlePress, which selects a key; clicks arrive
 * through the listener set with setListener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Keyboard {
	private static final char[] KEYS = {
			'q','w','e','r','t','y','u','i','o','p',
			'a','s','d','f','g','h','j','k','l',
			'z','x','c','v','b','n','m'
	};
	
	public static final String[] SPECIAL_KEYS = {"space", "del", "submit"};
			
	private TimedWidget[] keys;

	private BitmapFont font;
	private ImageCache imageManager;
	private ClickListener listener;
	
	private BaseScreen parent;
	public int originX;
	public int originY;
	private static Keyboard instance;
	
	/**
	 * Only the first caller's parent is kept; arguments from later calls are ignored.
	 */
	public static Keyboard getInstance(BaseScreen parent) {
		if(instance == null)
			instance = new Keyboard(parent);
		return instance;
	}
	
	private Keyboard(BaseScreen parent) {
		imageManager = ImageCache.getInstance();
		font = FontManager.getInstance().getFont("fontarcena16w");
		this.parent = parent;
		
		// The origins must be set before buildKeys, because key positions are fixed when the keys
		// are built and do not follow later changes to these fields.
		originX = 0;
		originY = 0;
		
		buildKeys();
	}
	
	private void buildKeys() {
		final int numWidgets = KEYS.length + SPECIAL_KEYS.length;
		Image buttonImage_normal = imageManager.getImage("button/button1.png");
		Image buttonImage_selected = imageManager.getImage("button/button2.png");
		Image buttonIcon = imageManager.getImage("button/button1.png");
		Image specialImage_normal = imageManager.getImage("button/button3.png");
		Image specialImage_selected = imageManager.getImage("button/button4.png");
		Image specialIcon = imageManager.getImage("button/button3.png");
		
		final int keyWidth = imageManager.getImage("button/button1.png").getWidth();
		final int keyHeight = imageManager.getImage("button/button1.png").getHeight();
		final int specialWidth = imageManager.getImage("button/button3.png").getWidth();
		final int specialHeight = imageManager.getImage("button/button3.png").getHeight();
		
		final int baseY = 185;
		
		int xPos = originX;
		
		keys = new TimedWidget[numWidgets];
		
		// Row one holds KEYS 0 to 9 at y 185, each key placed keyWidth plus 2 pixels after the
		// last; with a 20-pixel key they sit at x 0, 22, 44 and so on.
		for (int i=0; i < 10; ++i) {
			keys[i] = BaseScreen.createButton(String.valueOf(KEYS[i]), buttonImage_normal, buttonImage_selected,
					buttonIcon, xPos, baseY, keyWidth, keyHeight, font, null);
			xPos += keyWidth + 2;
		}
		
		// Rows two and three start further right, by half a key and by one and a half keys plus 3
		// pixels. Each sits keyHeight plus 5 pixels below the row above, which gives the staggered
		// layout.
		xPos = originX + keyWidth/2;
		final int baseY2 = baseY + (keyHeight + 5);
		
		for (int i=10; i < 19; ++i) {
			keys[i] = BaseScreen.createButton(String.valueOf(KEYS[i]), buttonImage_normal, buttonImage_selected,
					buttonIcon, xPos, baseY2, keyWidth, keyHeight, font, null);
			xPos += keyWidth + 2;
		}
		
		xPos = originX + 3 + keyWidth*3/2;
		final int baseY3 = baseY2 + (keyHeight + 5);
		
		for (int i=19; i < 26; ++i) {
			keys[i] = BaseScreen.createButton(String.valueOf(KEYS[i]), buttonImage_normal, buttonImage_selected,
					buttonIcon, xPos, baseY3, keyWidth, keyHeight, font, null);
			xPos += keyWidth + 2;
		}
		
		// The special row starts 30 pixels left of two and a half keys in, and its keys use the
		// button3 image size.
		xPos = originX - 30 + keyWidth*5/2;
		final int baseY4 = baseY3 + (keyHeight + 5);
		
		for (int i=26; i < 29; ++i) {
			// The SPECIAL_KEYS index is the widget index minus 26, the number of letters.
			keys[i] = BaseScreen.createButton(SPECIAL_KEYS[i-26], specialImage_normal, specialImage_selected,
					specialIcon, xPos, baseY4, specialWidth, specialHeight, font, null);
			xPos += specialWidth + 2;
		}
	}
	
	public final void render(Graphics g) {
		int len = keys.length;
		for (int i=0; i < len; ++i) {
			keys[i].paint(g);
		}
	}
	
	public final void setListener(ClickListener cl) {
		listener = cl;
		int len = keys.length;
		for (int i=0; i < len; ++i) {
			keys[i].setListener(listener);
		}
	}
	
	public final void handlePress(int x, int y) {
		int len = keys.length;
		for (int i=0; i < len; ++i) {
			if (keys[i].contains(x, y))
				keys[i].setSelected(true);
		}
	}
}
