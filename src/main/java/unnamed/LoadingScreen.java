/*
 * Shows a progress bar while a background thread loads the game's images into the shared
 * ImageCache, then moves to the main menu. The constructor loads the background, logo and both
 * fonts that paint needs. onEnter, run by getInstance, starts a 30 ms timer that drives the bar
 * and then starts the loader thread. run advances the bar ten times and sets loaded last. Once
 * loaded is true, update cancels the timer, unmutes music and switches screen.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends BaseScreen implements Runnable {

    public void update() {
        // Until run finishes, update does nothing; if any load throws, loaded stays false and the
        // screen stays here.
        if (loaded) {
            timer.cancel();
            MusicPlayer.getInstance().setMuted(false);
            app.setScreen(MainMenuScreen.getInstance(app));
        }
    }

    public void paint(Graphics g) {
        assets.drawImage(g, "bg.jpg", 0, 0);
        assets.drawImage(g, "logo.png", 3, 56);
        font.drawCenteredString(g, "now loading", 30, 220, 180, 20);
        progressBar.paint(g);
    }

    protected void onEnter() {
        progressBar = new ProgressBar(30, 220, 180, 20, 0xFFCC00);
        loaded = false;
        // A new Timer is made on each entry because update cancels the previous one, and a
        // cancelled Timer cannot be scheduled again.
        timer = new Timer();
        progressTask = new TickTask(progressBar);
        timer.scheduleAtFixedRate(progressTask, 0, 30);
        (new Thread(this)).start();
    }

    /**
     * Ten advances of 10 fill the bar to 100, and the nine 200 ms pauses between batches add at
     * least 1.8 s.
     */
    public final void run() {
        try {
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            assets.loadImage("panelTop.png");
            assets.loadImage("panelBottom.png");
            assets.loadImage("aboutBg.png");
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            assets.loadImage("bomb.png");
            assets.loadImage("dynamite.png");
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            // These generated names match the ones drawn elsewhere, such as smoke1 to smoke5 and
            // explosion1 to explosion6 in GameScreen.
            for (int i = 1; i <= 4; i++) {
                assets.loadImage("star" + i + ".png");
            }
            for (int i = 1; i <= 5; i++) {
                assets.loadImage("smoke" + i + ".png");
            }
            for (int i = 1; i <= 6; i++) {
                assets.loadImage("explosion" + i + ".png");
            }
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            // Four images are loaded for each ghost type from 1 to 10.
            for (int i = 1; i <= 10; i++) {
                assets.loadImage("ghost" + i + ".png");
                assets.loadImage("ghostCorrect" + i + ".png");
                assets.loadImage("ghostWrong" + i + ".png");
                assets.loadImage("ghostName" + i + ".png");
            }
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            assets.loadImage("icoLife.png");
            assets.loadImage("icoTime.png");
            assets.loadImage("icoScore.png");
            assets.loadImage("icoPause.png");
            assets.loadImage("icoPausePressed.png");
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            assets.loadImage("button/aboutButton.png");
            assets.loadImage("button/closeButton.png");
            assets.loadImage("button/cupButton.png");
            assets.loadImage("button/helpButton.png");
            assets.loadImage("button/learnButton.png");
            assets.loadImage("button/soundOnButton.png");
            assets.loadImage("button/soundOffButton.png");
            assets.loadImage("button/selectButton.png");
            assets.loadImage("button/backButton.png");
            assets.loadImage("button/downButton.png");
            assets.loadImage("button/moreGamesButton.png");
            assets.loadImage("button/uploadScoreButton.png");
            assets.loadImage("button/pageButton.png");
            assets.loadImage("button/chooseButton.png");
            assets.loadImage("button/fullVersionButton.png");
            assets.loadImage("button/reloadButton.png");
            for (int i = 1; i <= 4; i++) {
                assets.loadImage("button/button" + i + ".png");
            }
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            assets.loadImage("book.png");
            assets.loadImage("finger.png");
            assets.loadImage("ovi.png");
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            assets.loadImage("bgTileTanah.png");
            assets.loadImage("bgTileKembang.png");
            assets.loadImage("bgTileJeruk.png");
            assets.loadImage("tombstoneTanah.png");
            assets.loadImage("tombstoneKembang.png");
            assets.loadImage("tombstoneJeruk.png");
            progressBar.advance(10.0f);
            Thread.sleep(200L);
            for(int i = 1; i <= 3; i++){
                assets.loadImage("mission/missionName" + i + ".png");
                assets.loadImage("medalName" + i + ".png");
                assets.loadImage("medal" + i + ".png");
                assets.loadImage("medalLocked" + i + ".png");
            }
            assets.loadImage("locked.png");
            progressBar.advance(10.0f);
            // Set only after every image has loaded, so update never leaves early.
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single instance; onEnter runs on every call and restarts the bar and the loader.
     */
    final public static BaseScreen getInstance(ScreenManager manager) {
        if (ref == null) {
            ref = new LoadingScreen(manager);
        }
        try {
            ref.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ref;
    }

    private LoadingScreen(ScreenManager manager) {
        super(manager);
        // These are the font names that later screens fetch with getFont.
        try {
            assets.loadImage("bg.jpg");
            assets.loadImage("logo.png");
            fm = FontManager.getInstance();
            fm.loadFont("fontarcena16w");
            fm.loadFont("fontarchristy42w");
            font = fm.getFont("fontarcena16w");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static BaseScreen ref;
    private ImageCache assets = ImageCache.getInstance();
    private ProgressBar progressBar;
    private TickTask progressTask;
    private Timer timer;
    private boolean loaded;
    private FontManager fm;
    private BitmapFont font;
}
