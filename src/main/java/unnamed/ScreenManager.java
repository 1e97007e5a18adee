/*
 * Holds the current screen and forwards update, paint, pointer and pause events to it. These
 * events are ignored while no screen is set. The constructor loads the small font and background
 * image, and loads saved progress with id 1. If none exists, it creates and stores a new default
 * profile, then shows the splash screen. Exit, URL opening and screen size requests go to the
 * GameView. Screens read the shared player progress through getPlayer.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

import games.GameView;

public final class ScreenManager {
    private BaseScreen screen;
    private GameView gameView;
    private GameProgress player;
    private boolean paused;
    private FontManager fonts;
    private ImageCache images;
    private ProgressStore store;
    
    public ScreenManager(GameView gameview) throws IOException {
        this.gameView = gameview;
        this.paused = false;
        this.fonts = FontManager.getInstance();
        // Loaded here, before any screen asks FontManager for this font by name.
        this.fonts.loadFont("fontarcena16w");
        this.images = ImageCache.getInstance();
        try {
            // A failure to load the background is only printed, and construction continues.
            images.loadImage("bg.jpg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        store = ProgressStore.getInstance();
        // A null result means no saved profile, so a default one is created and added to the
        // store.
        player = store.loadProgress(1);
        
        if (player == null) {
            player = new GameProgress("Jeffrey");
            store.addProgress(player);
        }
        
        // Runs after player is set, so getPlayer is already non-null for any screen from here on.
        setScreen(SplashScreen.getInstance(this));
    }
    
    public void update(int dt) {
        if (screen == null) {
            return;
        }
        
        screen.update();
    }
    
    public void paint(Graphics g) {
        if (screen == null) {
            return;
        }
        
        screen.paint(g);
    }
    
    /**
     * Screens call this from their close button.
     */
    public void exitGame() {
        gameView.exitGame();
    }
    
    public void openUrl(String url) throws ConnectionNotFoundException {
        gameView.openUrl(url);
    }
    
    public void setScreen(BaseScreen screen) {
        // A null screen is ignored, and the current one stays shown.
        if (screen == null) {
            return;
        }
        
        this.screen = screen;
    }
    
    public int getScreenWidth() {
        return gameView.getWidth();
    }
    
    public int getScreenHeight() {
        return gameView.getHeight();
    }
    
    public GameProgress getPlayer() {
        return player;
    }
    
    public boolean isPaused() {
        return paused;
    }
    
    public void setPaused(boolean paused) {
        // The flag is stored before the null check, so isPaused reflects it even while no screen
        // is set.
        this.paused = paused;
        
        if (screen == null) {
            return;
        }
        
        if (this.paused) {
            screen.pause();
        } else {
            screen.resume();
        }
    }
    
    public void pointerPressed(int x, int y) {
        if (screen == null) {
            return;
        }
        
        screen.onPointerPressed(x, y);
    }
}
