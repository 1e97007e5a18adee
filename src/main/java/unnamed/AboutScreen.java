/*
 * Shows an about panel with ghost images, credits and three buttons: down, more games and close. A
 * press only marks a button selected; its action comes back later through onClick. Down starts a
 * timed scroll that slides the panel off the screen and then returns to the main menu. A single
 * shared instance is reused, and getInstance resets it on each entry.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends BaseScreen implements ClickListener {
	private static BaseScreen instance;
	private ImageCache imageManager;
	private BitmapFont font;

	private boolean scrolling;
	private int scrollOffset;
	private long lastTick;
	private TimedWidget[] buttons;
	
	public static BaseScreen getInstance(ScreenManager app) {
		if (instance == null)
			instance = new AboutScreen(app);
		try {
			// Runs on every fetch, not just on creation, so each visit starts unscrolled.
			instance.onEnter();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	private AboutScreen(ScreenManager app) {
		super(app);
		imageManager = ImageCache.getInstance();
		font = FontManager.getInstance().getFont("fontarcena16w");
		
		buttons = new TimedWidget[3];
		buttons[0] = createButton("", null, null, null, 105, 22, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
		buttons[1] = createButton("", null, null, null, 47, 260, ButtonLayout.largeButtonWidth, ButtonLayout.largeButtonHeight, font, this);
		buttons[2] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
	}
	
	protected final void onEnter() {
		scrolling = false;
		scrollOffset = 0;
		lastTick = 0;
	}
	
	public final void update() {
		if (scrolling) {
			// The panel moves at most once per 2 ms, 16 pixels a step; after 18 steps the offset
			// is 288, which passes 284.
			if (System.currentTimeMillis() - lastTick < 2)
				return;
			scrollOffset += 16;
			if (scrollOffset >= 284)
				app.setScreen(MainMenuScreen.getInstance(app));
			lastTick = System.currentTimeMillis();
		}
	}
	
	public final void paint(Graphics g) {
		imageManager.drawImage(g, "bg.jpg", 0, 0);
		// Everything except the background and the close button shifts down by scrollOffset, so
		// the panel slides away while close stays put.
		imageManager.drawImage(g, "aboutBg.png", -2, 36+scrollOffset);
		
		imageManager.drawImage(g, "ghostCorrect1.png", 56, 71+scrollOffset);
		imageManager.drawImage(g, "ghostCorrect10.png", 98, 71+scrollOffset);
		imageManager.drawImage(g, "ghostCorrect2.png", 85, 114+scrollOffset);
		imageManager.drawImage(g, "ghostCorrect9.png", 51, 106+scrollOffset);
		imageManager.drawImage(g, "ghostCorrect4.png", 127, 67+scrollOffset);
		imageManager.drawImage(g, "ghostCorrect7.png", 157, 83+scrollOffset);
		imageManager.drawImage(g, "ghostCorrect3.png", 116, 102+scrollOffset);
		imageManager.drawImage(g, "ghostCorrect8.png", 144, 116+scrollOffset);

		font.drawCenteredString(g, "Tap Tap Ghost Free", 0, 164+scrollOffset+1, 240, 0);
		font.drawCenteredString(g, "v1.1", 0, 184+scrollOffset+1, 240, 0);
		font.drawCenteredString(g, "All rights reserved.", 0, 204+scrollOffset+1, 240, 0);
		font.drawCenteredString(g, "Example Labs \u00A9 2012", 0, 224+scrollOffset+1, 240, 0);
		font.drawCenteredString(g, "www.examplelabs.example", 0, 244+scrollOffset+1, 240, 0);
		
		imageManager.drawImage(g, "button/downButton.png", 105, 22+scrollOffset);
		imageManager.drawImage(g, "button/moreGamesButton.png", 47, 260+scrollOffset);
		imageManager.drawImage(g, "button/closeButton.png", 209, 7);
	}
	
	public final void onPointerPressed(int x, int y) {
		// Presses are ignored while scrolling because the hit areas stay at their starting
		// positions while the images move.
		if (scrolling) return;
		for (int i = 0; i < 3; i++) {
			if (buttons[i].contains(x, y)) {
				buttons[i].setSelected(true);
			}
		}
	}

	public final void onClick(Component component) {
		TimedWidget button = (TimedWidget) component;
		// Buttons are told apart only by their left coordinate, so these values must match the
		// ones given to createButton in the constructor.
		if (button.left == 105) {
			//Down: scroll the panel away
			scrolling = true;
			lastTick = System.currentTimeMillis();
		} else if (button.left == 47) {
			//More games
			try {
				app.openUrl("http://store.ovi.mobi/publisher/ExampleLabs");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		} else if (button.left == 209) {
			//Close
			app.exitGame();
		}
	}
}
