/*
 * Pages through a book of ghost pictures, two ghosts per page over five pages, with back, close
 * and two page-turn buttons. create builds one instance, keeps it in a static field and reuses it
 * on later calls. Each call to create runs onEnter, which resets the page to 1. paint draws every
 * image at fixed coordinates, and the buttons are unlabelled hit areas placed at the same spots.
 * They were created with this screen as their click listener, and onClick tells them apart by
 * their left edge.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class GhostPickScreen extends BaseScreen implements ClickListener {
    private ImageCache images;
    /**
     * Shared by every call to create, so the fonts, images and buttons are built once.
     */
    private static BaseScreen currentScreen;
    private BitmapFont smallFont;
    private TimedWidget[] buttons;
    private int page;
    
    private GhostPickScreen(ScreenManager screenManager) {
        super(screenManager);
        
        try {
            FontManager fontManager = FontManager.getInstance();
            this.images = ImageCache.getInstance();
            this.smallFont = fontManager.getFont("fontarcena16w");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The buttons have no text, because their pictures are drawn in paint at the same origins.
        // If a button's left edge changes, the matching image position in paint and the test in
        // onClick must change with it.
        buttons = new TimedWidget[4];
        buttons[0] = createButton("", null, null, null, 4, 3, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.smallFont, this);
        buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.smallFont, this);
        // The page-turn buttons are half the large button width wide.
        buttons[2] = createButton("", null, null, null, 17, 251, ButtonLayout.largeButtonWidth / 2,
                ButtonLayout.largeButtonHeight, this.smallFont, this);
        buttons[3] = createButton("", null, null, null, 153, 251, ButtonLayout.largeButtonWidth / 2,
                ButtonLayout.largeButtonHeight, this.smallFont, this);
    }
    
    public static BaseScreen create(ScreenManager screenManager) {
        if (currentScreen == null) {
            currentScreen = new GhostPickScreen(screenManager);
        }
        
        // Runs on every call, including when the stored instance is reused, so the screen always
        // reopens on page 1.
        try {
            currentScreen.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return currentScreen;
    }
    
    protected void onEnter() {
        this.page = 1;
    }
    
    public void update() {

    }
    
    public void paint(Graphics g) {
        images.drawImage(g, "bg.jpg", 0, 0);
        
        images.drawImage(g, "book.png", -8, 45);
        
        // Page p shows ghosts 2p-1 and 2p. For example, page 3 draws ghost5.png and ghost6.png
        // with ghostName5 and ghostName6 under them.
        if (page <= 5) {
            images.drawImage(g, "ghost" + ((page << 1) - 1) + ".png", 41, 101);
            images.drawImageCentered(g, "ghostName" + ((page << 1) - 1) + ".png", 63, 163);
            images.drawImage(g, "ghost" + (page << 1) + ".png", 156, 101);
            images.drawImageCentered(g, "ghostName" + (page << 1) + ".png", 176, 163);
        }

        images.drawImage(g, "button/closeButton.png", 209, 7);
        images.drawImage(g, "button/backButton.png", 4, 3);
        
        images.drawImage(g, "button/pageButton.png", 17, 251);
        // The forward page button reuses the back page image, mirrored.
        images.drawImageMirrored(g, "button/pageButton.png", 153, 251);
    }
    
    /**
     * Only marks each button under the point as selected; no screen action runs here.
     */
    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
    }

    public void onClick(Component component) {
        TimedWidget button = (TimedWidget) component;

        // Buttons are told apart by their left edge: 4 goes back, 209 leaves the game, 17 pages back
        // and 153 pages forward.
        if (button.left == 4) {
            screenManager.setScreen(MainMenuScreen.getInstance(screenManager));
        } else if (button.left == 209) {
            screenManager.exitGame();
        } else if (button.left == 17) {
            // Keeps page within 1..5, the range of pages that paint can draw.
            if (page > 1) {
                page--;
            }
        } else if (button.left == 153) {
            if (page < 5) {
                page++;
            }
        }
    }
}
