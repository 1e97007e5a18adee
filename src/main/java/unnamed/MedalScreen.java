/*
 * Singleton screen that pages through medals. page picks which medalName, medal or medalLocked
 * image is drawn, and whether that achievement is unlocked decides between the last two. Four
 * widgets handle back, close, previous and next, and onClick tells them apart by their left
 * coordinate. getInstance reruns onEnter on every call, so each visit starts at page 1.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class MedalScreen extends BaseScreen implements ClickListener {

    private ImageCache renderer;
    private static BaseScreen instance;
    private BitmapFont font;
    private int page;
    private TimedWidget[] buttons;

    public void update() {
    }

    public void paint(Graphics g) {
        renderer.drawImage(g, "bg.jpg", 0, 0);
        renderer.drawImage(g, "aboutBg.png", -2, 240);
        // Pages above MEDAL_COUNT draw only the buttons.
        if (page <= GameProgress.MEDAL_COUNT) {
            renderer.drawImageCentered(g, "medalName" + page + ".png", 120, 50);
            // An unlocked medal shows its image, and any other shows the locked image with the
            // same number.
            if (app.getPlayer().isAchievementUnlocked(page)) {
                renderer.drawImage(g, "medal" + page + ".png", 67, 70);
            } else {
                renderer.drawImage(g, "medalLocked" + page + ".png", 67, 70);
            }
            // All three pages draw the same notice text in the lower panel.
            switch (page) {
                case 1:
                    font.drawCenteredString(g, "only available in premium version", 0, 243, 240, 75);
                    break;
                case 2:
                    font.drawCenteredString(g, "only available in premium version", 0, 243, 240, 75);
                    break;
                case 3:
                    font.drawCenteredString(g, "only available in premium version", 0, 243, 240, 75);
                    break;
            }
        }
        renderer.drawImage(g, "button/closeButton.png", 209, 7);
        renderer.drawImage(g, "button/backButton.png", 4, 3);
        renderer.drawImage(g, "button/chooseButton.png", 5, 127);
        // The next arrow is the choose image mirrored and drawn at x = 199, where buttons[3] sits.
        renderer.drawImageMirrored(g, "button/chooseButton.png", 199, 127);
        
    }

    protected void onEnter() {
        page = 1;
    }

    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < 4; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
    }

    public final void onClick(Component button) {
        TimedWidget b = (TimedWidget) button;
        // Lefts 4, 209, 199 and 5 match the widgets built in the constructor.
        if (b.left == 4) {
            app.setScreen(MainMenuScreen2.create(app));
        } else if (b.left == 209) {
            app.exitGame();
        } else if (b.left == 199) {
            // Next stops at MAX_STAGE, which may differ from MEDAL_COUNT, the limit used for
            // drawing.
            if (page < GameProgress.MAX_STAGE) {
                page++;
            }
        } else if (b.left == 5) {
            // page never drops below 1.
            if (page > 1) {
                page--;
            }
        }
    }

    final public static BaseScreen getInstance(ScreenManager manager) {
        if (instance == null) {
            instance = new MedalScreen(manager);
        }
        try {
            instance.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private MedalScreen(ScreenManager app) {
        super(app);
        try {
            FontManager fontManager = FontManager.getInstance();
            renderer = ImageCache.getInstance();
            font = fontManager.getFont("fontarcena16w");
        } catch (Exception e) {
            e.printStackTrace();
        }
        buttons = new TimedWidget[4];
        // The loop places the previous arrow at x = 5 and the next arrow at 5 + 194 = 199.
        int xVal = 5;
        buttons[0] = createButton("", null, null, null, 4, 3, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        for (int i = 2; i < 4; i++) {
            buttons[i] = createButton("", null, null, null, xVal, 127, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
            xVal+=194;
        }
    }
}
