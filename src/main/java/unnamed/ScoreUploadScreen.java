/*
 * On each entry, it stores the finished run's score as a candidate best score, resets the stage to
 * 0 and restarts music on level track 0. paint then shows the score read at entry. Either button
 * saves the whole player progress through ProgressStore before leaving, for name entry or for the
 * main menu. create builds one instance and reuses it, running onEnter every time.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the score from the finished run and offers two buttons: upload (leads to name entry)
 * and back to the main menu.
 */
public final class ScoreUploadScreen extends BaseScreen implements ClickListener {
    /**
     * Field initializers run before the constructor body, so smallFont is already set when the
     * buttons are created with it.
     */
    private ImageCache images = ImageCache.getInstance();
    private BitmapFont smallFont = FontManager.getInstance().getFont("fontarcena16w");
    private BitmapFont largeFont = FontManager.getInstance().getFont("fontarchristy42w");
    private static BaseScreen currentScreen;
    private TimedWidget[] buttons;
    private int score;
    private ProgressStore profileStore = ProgressStore.getInstance();

    private ScoreUploadScreen(ScreenManager screenManager) {
        super(screenManager);
        buttons = new TimedWidget[2];
        // The upload button starts at left 47 and close at 209. onClick identifies them by these
        // edges.
        buttons[0] = createButton("", null, null, null, 47, 260, ButtonLayout.largeButtonWidth,
                ButtonLayout.largeButtonHeight, this.smallFont, this);
        buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.smallFont, this);
    }
    
    public static BaseScreen create(ScreenManager screenManager) {
        if (currentScreen == null) {
            currentScreen = new ScoreUploadScreen(screenManager);
        }
        
        try {
            currentScreen.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return currentScreen;
    }
    
    protected void onEnter() {
        // Read once per entry, so the number painted stays the one from entry time.
        score = screenManager.getPlayer().getScore();
        // The best-score update and stage reset run on every entry, including when the stored
        // instance is reused.
        screenManager.getPlayer().updateBestScore(score);
        screenManager.getPlayer().setStage(0);
        
        MusicPlayer musicPlayer = MusicPlayer.getInstance();
        musicPlayer.stop();
        musicPlayer.playLevelTrack(0);
    }

    public void update() {
    }

    public void paint(Graphics g) {
        images.drawImage(g, "bg.jpg", 0, 0);
        images.drawImage(g, "aboutBg.png", -2, 36);
        
        smallFont.drawCenteredString(g, "Your Score", 0, 80, 240, 0);
        largeFont.drawCenteredString(g, String.valueOf(score), 0, 115, 240, 0);
        smallFont.drawCenteredString(g, "Unlocked Items:", 0, 170, 240, 0);
        smallFont.drawCenteredString(g, "Only available in premium version", 0, 200, 240, 0);
        
        images.drawImage(g, "button/uploadScoreButton.png", 47, 260);
        // The close position shows the back image mirrored, and its click goes to the main menu
        // rather than exiting the game.
        images.drawImageMirrored(g, "button/backButton.png", 209, 7);
    }
    
    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
    }
    
    private void saveScore() {
        // Persists the player progress, including the best score and stage set in onEnter.
        profileStore.updateProgress(screenManager.getPlayer());
    }

    public void onClick(Component component) {
        TimedWidget button = (TimedWidget) component;
        
        // Both buttons save before changing screen, so the state from onEnter is stored whichever
        // way the player leaves.
        if (button.left == 47){
            saveScore();
            screenManager.setScreen(NameEntryScreen.getInstance(screenManager));
        } else if (button.left == 209) {
            saveScore();
            screenManager.setScreen(MainMenuScreen.getInstance(screenManager));
        }
    }
}
