/*
 * Secondary menu that offers a highscore choice and a medal choice, plus back and close. create
 * builds one shared instance and reuses it; onEnter does nothing. The buttons are unlabelled hit
 * areas placed where paint draws their images. paint also draws the large-font labels centred over
 * the two select images. onClick first matches back and close by their left edge. The two large
 * buttons share a left edge, so they are told apart by their top edge.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen2 extends BaseScreen implements ClickListener {
    private ImageCache images;
    private static BaseScreen currentScreen;
    private BitmapFont font;
    private TimedWidget[] buttons;
    
    private MainMenuScreen2(ScreenManager screenManager) {
        super(screenManager);
        
        try {
            FontManager fontManager = FontManager.getInstance();
            this.images = ImageCache.getInstance();
            this.font = fontManager.getFont("fontarchristy42w");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        buttons = new TimedWidget[4];
        buttons[0] = createButton("", null, null, null, 4, 3, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.font, this);
        buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.font, this);
        // Both large buttons start at left 26 and differ only in their top edge, 160 or 240.
        buttons[2] = createButton("", null, null, null, 26, 160, ButtonLayout.largeButtonWidth,
                ButtonLayout.largeButtonHeight, this.font, this);
        buttons[3] = createButton("", null, null, null, 26, 240, ButtonLayout.largeButtonWidth,
                ButtonLayout.largeButtonHeight, this.font, this);
    }
    
    public static BaseScreen create(ScreenManager screenManager) {
        if (currentScreen == null) {
            currentScreen = new MainMenuScreen2(screenManager);
        }
        
        try {
            currentScreen.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return currentScreen;
    }
    
    protected void onEnter() {

    }
    
    public void update() {

    }
    
    public void paint(Graphics g) {
        images.drawImage(g, "bg.jpg", 0, 0);
        images.drawImage(g, "logo.png", 3, 56);
        images.drawImage(g, "button/closeButton.png", 209, 7);
        images.drawImage(g, "button/backButton.png", 4, 3);
        
        images.drawImage(g, "button/selectButton.png", 26, 160);
        // Centres the label in a 186 by 75 box starting at the button's origin.
        font.drawCenteredString(g, "highscore", 26, 160, 186, 75);
        images.drawImage(g, "button/selectButton.png", 26, 240);
        font.drawCenteredString(g, "medal", 26, 240, 186, 75);
    }
    
    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
    }

    public void onClick(Component component) {
        TimedWidget button = (TimedWidget) component;
        
        // Left edges are tested before top edges. Back (4) and close (209) match first, and the
        // buttons at left 26 fall through to the top checks.
        if (button.left == 4) {
            screenManager.setScreen(MainMenuScreen.getInstance(screenManager));
        } else if (button.left == 209) {
            screenManager.exitGame();
        } else if (button.top == 160) {
            // The highscore choice opens the mode selection screen rather than a score list.
            screenManager.setScreen(ModeSelectScreen.getInstance(screenManager));
        } else if (button.top == 240) {
            screenManager.setScreen(MedalScreen.getInstance(screenManager));
        }
    }
}
