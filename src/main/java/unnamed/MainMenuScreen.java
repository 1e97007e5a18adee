/*
 * Singleton main menu: paint draws the background, logo and button images, and seven widgets built
 * in the constructor catch taps at the same positions. onPointerPressed marks a hit widget as
 * selected. onClick, as the widgets' listener, tells the buttons apart by their left coordinate
 * and then toggles sound, exits or opens another screen. The constructor also starts music track 0
 * when the menu is first built.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends BaseScreen implements ClickListener {

    private ImageCache renderer;
    private static BaseScreen instance;
    private BitmapFont font;
    private TimedWidget[] buttons;

    public void update() {
    }

    public void paint(Graphics g) {
        renderer.drawImage(g, "bg.jpg", 0, 0);
        renderer.drawImage(g, "logo.png", 3, 56);

        renderer.drawImage(g, "button/closeButton.png", 209, 7);
        // The sound icon reflects the mute flag and belongs to the widget at left 2.
        if (MusicPlayer.getInstance().isMuted()) {
            renderer.drawImage(g, "button/soundOffButton.png", 2, 3);
        } else {
            renderer.drawImage(g, "button/soundOnButton.png", 2, 3);
        }

        renderer.drawImage(g, "button/selectButton.png", 26, 172);
        font.drawCenteredString(g, "play", 26, 172, 186, 75);

        renderer.drawImage(g, "button/learnButton.png", 30, 260);
        renderer.drawImage(g, "button/cupButton.png", 77, 260);
        renderer.drawImage(g, "button/helpButton.png", 124, 260);
        renderer.drawImage(g, "button/aboutButton.png", 171, 260);
    }

    protected void onEnter() {
    }

    public void onPointerPressed(int x, int y) {
        // Covers all seven widgets; it only marks the selection, and the action happens in
        // onClick.
        for (int i = 0; i < 7; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
    }

    public final void onClick(Component button) {
        // Dispatch is by left coordinate, so each value here must match the x passed in the
        // constructor and the x used in paint; two buttons sharing an x could not be told apart.
        TimedWidget b = (TimedWidget) button;
        if (b.left == 2) {
            MusicPlayer mp = MusicPlayer.getInstance();
            // Muting stops playback, and unmuting starts track 0 again.
            if (!mp.isMuted()) {
                mp.stop();
                mp.setMuted(true);
            } else {
                mp.setMuted(false);
                mp.playLevelTrack(0);
            }
        } else {
            if (b.left == 209) {
                // The close button at x = 209 leaves the game.
                app.exitGame();
            } else {
                if (b.left == 26) {
                    app.setScreen(ModeSelectScreen2.getInstance(app));
                } else {
                    if (b.left == 30) {
                        app.setScreen(GhostPickScreen.create(app));
                    } else {
                        if (b.left == 77) {
                            app.setScreen(MainMenuScreen2.create(app));
                        } else {
                            if (b.left == 124) {
                                app.setScreen(TutorialScreen.getInstance(app));
                            } else {
                                if (b.left == 171) {
                                    app.setScreen(AboutScreen.getInstance(app));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public final static BaseScreen getInstance(ScreenManager manager) {
        if (instance == null) {
            instance = new MainMenuScreen(manager);
        }
        try {
            instance.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private MainMenuScreen(ScreenManager app) {
        super(app);
        try {
            FontManager fontManager = FontManager.getInstance();
            renderer = ImageCache.getInstance();
            font = fontManager.getFont("fontarchristy42w");
        } catch (Exception e) {
            e.printStackTrace();
        }
        buttons = new TimedWidget[7];
        // Button order: 0 is sound, 1 is close, 2 is play, and 3 to 6 are the bottom row.
        buttons[0] = createButton("", null, null, null, 2, 3, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[2] = createButton("", null, null, null, 26, 172, ButtonLayout.largeButtonWidth, ButtonLayout.largeButtonHeight, font, this);
        int xVal = 30;
        // x steps through 30, 77, 124 and 171, matching the learn, cup, help and about images and
        // the branches in onClick.
        for (int btn = 3; btn < 7; btn++) {
            buttons[btn] = createSprite("", null, null, null, xVal, 260, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
            xVal += 47;
        }
        MusicPlayer player = MusicPlayer.getInstance();
        // This runs only when the singleton is first built.
        player.playLevelTrack(0);
    }
}
