/*
 * Shows a splash image on black for a fixed number of updates, then switches to the loading
 * screen. The single instance resets its counter each time it is fetched.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends BaseScreen {
	private static BaseScreen instance;
	private ImageCache imageManager;
	private int timer;
	
	public static BaseScreen getInstance(ScreenManager app) {
		if (instance == null)
			instance = new SplashScreen(app);
		try {
			instance.onEnter();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	private SplashScreen(ScreenManager app) {
		super(app);
		imageManager = ImageCache.getInstance();
		try {
			imageManager.loadImage("splash.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected final void onEnter() {
		timer = 0;
	}
	
	public final void update() {
		// The timer gains 5 per update, so this check first passes on the 42nd update, when it
		// reads 205.
		if (timer > 200) {
			app.setScreen(LoadingScreen.getInstance(app));
		}
		timer += 5;
	}
	
	public final void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, app.getScreenWidth(), app.getScreenHeight());
		imageManager.drawImage(g, "splash.png", 20, 94);
	}
}
