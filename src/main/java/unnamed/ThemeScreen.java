/*
 * A HighscoreScreen variant that labels itself classic and draws a choose arrow on each side. It
 * sets up fonts, images and a highscore client with itself as listener. Each fetch of the shared
 * instance resets to page 1 and requests that page.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ThemeScreen extends HighscoreScreen {
	private static BaseScreen instance;
	
	public static BaseScreen create(ScreenManager app) {
		if (instance == null)
			instance = new ThemeScreen(app);
		try {
			instance.onEnter();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	private ThemeScreen(ScreenManager app) {
		super(app);
		FontManager fontEngine = FontManager.getInstance();
		smallFont = fontEngine.getFont("fontarcena16w");
		largeFont = fontEngine.getFont("fontarchristy42w");
		images = ImageCache.getInstance();
		highscoreClient = new HighscoreClient();
		// The client reports results back to this screen, which fills entries for drawEntries.
		highscoreClient.setListener(this);
		buildButtons();
	}
	
	protected final void onEnter() {
		page = 1;
		loading = false;
		fetchPage();
	}
	
	public final void paint(Graphics g) {
		drawBackground(g);
		images.drawImage(g, "button/closeButton.png", 209, 7);
		images.drawImage(g, "button/backButton.png", 4, 3);
		
		largeFont.drawCenteredString(g, "classic", 0, 70, 240, 0);
		images.drawImage(g, "button/chooseButton.png", 5, 170);
		images.drawImageMirrored(g, "button/chooseButton.png", 199, 170);
		drawEntries(g);
	}
	
	/**
	 * Old entries are dropped before the request, so drawEntries sees null until the listener
	 * fills them.
	 */
	protected final void fetchPage() {
		loading = true;
		if (entries != null) {
			entries.clear();
			entries = null;
		}
		highscoreClient.fetch(page, false);
	}
}
