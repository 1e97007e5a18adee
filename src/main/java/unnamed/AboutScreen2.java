/*
 * Shows a promotional panel with three hit areas: a down arrow that slides the panel off screen
 * and then moves to the score upload screen, a full-version button that opens a store URL, and a
 * close button that exits the game. getInstance builds the screen once but calls onEnter on every
 * request, which resets the slide and restarts the music. update advances the slide over time, and
 * paint shifts most of the content down by scrollOffset. onPointerPressed marks hit buttons as
 * selected; onClick, called back through ClickListener, tells the buttons apart by their left x.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

/**
 * Screen that promotes the full version of the game.
 */
public final class AboutScreen2 extends BaseScreen implements
        ClickListener {

    /**
     * Built once and shared; getInstance still reruns onEnter each time, so the panel always
     * reopens unscrolled.
     */
    private static BaseScreen instance;

    private ImageCache images = ImageCache.getInstance();

    private BitmapFont font = FontManager.getInstance().getFont("fontarcena16w");

    private boolean scrolling;

    /**
     * Pixels the panel has moved down; it is 0 at rest and only grows while scrolling is true.
     */
    private int scrollOffset;

    private long lastScrollTime;

    private TimedWidget[] buttons;

    public static BaseScreen getInstance(ScreenManager screenManager) {
        if (instance == null) {
            instance = new AboutScreen2(screenManager);
        }
        try {
            instance.onEnter();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    private AboutScreen2(ScreenManager screenManager) {
        super(screenManager);

        // Labels are empty because paint draws the button art itself; each hit rectangle is fixed
        // here when the button is created.
        buttons = new TimedWidget[3];

        buttons[0] = createButton("", null, null, null, 105, 22, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[1] = createButton("", null, null, null, 47, 260, ButtonLayout.largeButtonWidth, ButtonLayout.largeButtonHeight, font, this);
        buttons[2] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
    }

    protected final void onEnter() {
        scrolling = false;
        scrollOffset = 0;
        lastScrollTime = 0;

        MusicPlayer mp = MusicPlayer.getInstance();
        // Stopping first clears the remembered track, so playLevelTrack(0) restarts the fourth
        // tune from its beginning even if that tune was already playing.
        mp.stop();
        mp.playLevelTrack(0);
    }

    public final void update() {
        if (scrolling) {
            // Moves at most one step per 2 ms of wall time, 16 px per step. After 17 steps the
            // offset is 272; the 18th step reaches 288, which is at least 284, so the screen
            // switches.
            if (System.currentTimeMillis() - lastScrollTime >= 2) {
                scrollOffset += 16;
                if (scrollOffset >= 284) {
                    screenManager.setScreen(ScoreUploadScreen.create(screenManager));
                }
                lastScrollTime = System.currentTimeMillis();
            }
        }
    }

    public final void paint(Graphics g) {

        images.drawImage(g, "bg.jpg", 0, 0);
        images.drawImage(g, "aboutBg.png", -2, 36 + scrollOffset);
        images.drawImage(g, "ovi.png", 90, 73 + scrollOffset);
        // Height 0 makes y the vertical centre of each line; the lines sit 20 px apart, starting
        // at 165.
        font.drawCenteredString(g, "Get more fun and features", 0, 165 + scrollOffset, 240, 0);
        font.drawCenteredString(g, "in the full version. ", 0, 165 + 20 + scrollOffset, 240, 0);
        font.drawCenteredString(g, "Get the full version now!", 0, 165 + 40 + scrollOffset, 240, 0);
        font.drawCenteredString(g, "only on Nokia Store", 0, 165 + 60 + scrollOffset, 240, 0);
        font.drawCenteredString(g, "Example Labs " + (char) 169 + " 2012", 0, 165 + 80 + scrollOffset, 240, 0);

        images.drawImage(g, "button/downButton.png", 105, 22 + scrollOffset);
        images.drawImage(g, "button/fullVersionButton.png", 47, 260 + scrollOffset);
        // Drawn without scrollOffset, so the close button stays in place while the panel slides
        // away.
        images.drawImage(g, "button/closeButton.png", 209, 7);
    }

    public final void onPointerPressed(int x, int y) {
        // Ignore pointer press events while the panel scrolls.
        if (scrolling) {
            return;
        }

        for (int i = 0; i < 3; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
    }

    public final void onClick(Component source) {
        TimedWidget b = (TimedWidget) source;
        // Matches the left x each button was given in the constructor, so any position changed
        // there must also be changed here.
        if (b.left == 105) {
            scrolling = true;
            // Seeding the time here makes update wait a full 2 ms before the first step.
            lastScrollTime = System.currentTimeMillis();
        } else if (b.left == 47) {
            try {
                // The store URL is passed to openUrl; only ConnectionNotFoundException is
                // handled.
                screenManager.openUrl("http://store.ovi.mobi/content/260073");
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (b.left == 209) {
            screenManager.exitGame();
        }
    }
}
