/*
 * Lets the player step through stages with two arrow buttons. It shows each stage's name and a
 * preview: tiles and tombstones for an unlocked stage, or a grey grid with a lock for a locked
 * one. getInstance builds the screen once and calls onEnter on every request, which resets the
 * choice to stage 1. onPointerPressed marks hit buttons as selected, and onClick, reached through
 * ClickListener, tells the buttons apart by their left x. The start button launches play only for
 * stage 1, choosing one of two game screens by the player's mode. Any other unlocked stage opens
 * the promotional screen, and a locked stage does nothing.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class MissionSelectScreen extends BaseScreen implements ClickListener {

    private ImageCache images;
    private static BaseScreen instance;
    private BitmapFont font;
    private TimedWidget[] missionButtons;
    /**
     * A 1-based stage number that onClick keeps between 1 and GameProgress.MAX_STAGE.
     */
    private int selectedMission;

    public static BaseScreen getInstance(ScreenManager screenManager) {
        if (instance == null) {
            instance = new MissionSelectScreen(screenManager);
        }
        try {
            instance.onEnter();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    private MissionSelectScreen(ScreenManager screenManager) {
        super(screenManager);

        // Any failure is printed and leaves the field null; font is then used by paint and passed
        // to every button.
        try {
            FontManager fontManager = FontManager.getInstance();
            images = ImageCache.getInstance();
            font = fontManager.getFont("fontarchristy42w");
        } catch (Exception e) {
            e.printStackTrace();
        }

        missionButtons = new TimedWidget[5];
        int x = 5;

        // x starts at 5, so the loop puts the left arrow at 5 and the right arrow at 5 + 194 =
        // 199, the same x values that onClick tests and paint draws at.
        int gap = 199 - 5;

        missionButtons[0] = createButton("", null, null, null, 4, 3, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        missionButtons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);

        for (int i = 2; i < 4; i++) {

            missionButtons[i] = createButton("", null, null, null, x, 127, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
            x += gap;

        }


        missionButtons[4] = createButton("", null, null, null, 26, 241, ButtonLayout.largeButtonWidth, ButtonLayout.largeButtonHeight, font, this);
    }

    protected final void onEnter() {
        selectedMission = 1;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        images.drawImage(g, "bg.jpg", 0, 0);
        if (selectedMission <= GameProgress.MAX_STAGE) {
            images.drawImageCentered(g, "mission/missionName" + selectedMission + ".png", 120, 50);
            if (screenManager.getPlayer().isStageUnlocked(selectedMission)) {
                // Only stages 1 to 3 have backdrop art; a higher unlocked stage shows just its
                // name.
                if (selectedMission == 1) {
                    drawTombstoneBackdrop(g, "Jeruk", 60, 68);
                } else if (selectedMission == 2) {
                    drawTombstoneBackdrop(g, "Tanah", 60, 68);
                } else if (selectedMission == 3) {
                    drawTombstoneBackdrop(g, "Kembang", 60, 68);
                }
            } else {
                drawLockedBackdrop(g, 60, 68);
            }
        
        }
        images.drawImage(g, "button/closeButton.png", 209, 7);
        images.drawImage(g, "button/backButton.png", 4, 3);
        images.drawImage(g, "button/selectButton.png", 26, 243);
        font.drawCenteredString(g, "start", 26, 243, 186, 75);
        images.drawImage(g, "button/chooseButton.png", 5, 127);
        // The right arrow reuses the left arrow's image, drawn mirrored.
        images.drawImageMirrored(g, "button/chooseButton.png", 199, 127);
    }

    /**
     * Fills a 3 by 4 grid of 40 px cells, 120 by 160 px from (x, y). Each cell gets a tile, then a
     * tombstone shifted 4 px left.
     */
    private void drawTombstoneBackdrop(Graphics g, String type, int x, int y) {
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 3; i++) {
                int yy = y + j * 40;
                int xx = x + i * 40;
                images.drawImage(g, "bgTile" + type + ".png", xx, yy);
                images.drawImage(g, "tombstone" + type + ".png", xx - 4, yy);
            }
        }

        g.setColor(0x000000);

        int maxDepth = 3;
        // Three outlines, each 1 px further out, form a 3 px border. Depth 2 draws at (x-2, y-2)
        // with size 124 by 164.
        for (int depth = 0; depth < maxDepth; depth++) {
            g.drawRect(x - depth, y - depth, 120 + depth * 2, 160 + depth * 2);
        }
    }

    private void drawLockedBackdrop(Graphics g, int x, int y) {
        g.setColor(50, 50, 50);
        for (int j = 0; j < 4; j++) {
            for (int i = 0; i < 3; i++) {
                int xx = x + i * 40;
                int yy = y + j * 40;
                g.fillRect(xx, yy, 40, 40);
            }
        }

        // The lock image is placed at fixed screen coordinates, not relative to x and y.
        images.drawImage(g, "locked.png", 92, 150 - 32);

        g.setColor(0x000000);

        int maxDepth = 3;
        for (int depth = 0; depth < maxDepth; depth++) {
            g.drawRect(x - depth, y - depth, 120 + depth * 2, 160 + depth * 2);
        }
    }

    /**
     * A press only marks the hit button as selected; the matching onClick arrives later through
     * the listener.
     */
    public final void onPointerPressed(int x, int y) {
        for (int i = 0; i < 5; i++) {
            if (missionButtons[i].contains(x, y)) {
                missionButtons[i].setSelected(true);
            }
        }
    }

    public final void onClick(Component source) {
        TimedWidget b = (TimedWidget) source;

        // Buttons are told apart by their x position.
        if (b.left == 4) {
            screenManager.setScreen(MainMenuScreen.getInstance(screenManager));
        } else if (b.left == 209) {
            screenManager.exitGame();
        } else if (b.left == 199) {
            // The arrows stop at the ends rather than wrapping: at MAX_STAGE the right arrow does
            // nothing, and at stage 1 the left arrow does nothing.
            if (selectedMission < GameProgress.MAX_STAGE) {
                selectedMission++;
            }
        } else if (b.left == 5) {
            if (selectedMission > 1) {
                selectedMission--;
            }
        } else if (b.left == 26) {
            // For a locked stage the start button has no effect at all.
            if (screenManager.getPlayer().isStageUnlocked(selectedMission)) {
                if (selectedMission == 1) {
                    // The stage is recorded and its track restarted (stop first, so it plays from
                    // the start) before the game screen is chosen by mode.
                    screenManager.getPlayer().setStage(selectedMission);
                    MusicPlayer.getInstance().stop();
                    MusicPlayer.getInstance().playLevelTrack(selectedMission);
                    // A player type that is neither MODE_EASY nor MODE_HARD leaves the screen
                    // unchanged, although the music has already been switched.
                    if(screenManager.getPlayer().getMode()==GameProgress.MODE_EASY){
                     screenManager.setScreen(GameScreen.getInstance(screenManager));
                     
                    }else if
                            (screenManager.getPlayer().getMode()==GameProgress.MODE_HARD){
                        
                      screenManager.setScreen(GameScreen2.getInstance(screenManager));  
                    
                    }
                } else {
                    screenManager.setScreen(AboutScreen2.getInstance(screenManager));
                }
            }
        }
    }
}
