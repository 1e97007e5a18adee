/*
 * Shows the mode choice screen, with a back button, a close button and two large buttons. The
 * buttons carry empty text, and paint draws their images and labels at the same coordinates. A
 * press marks the button under the finger as selected. onClick tells the buttons apart only by
 * their left or top position and switches the screen manager to the matching screen, or exits.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ModeSelectScreen extends BaseScreen implements ClickListener
{
    private ImageCache renderer;
    private static BaseScreen instance;
    private BitmapFont font;
    private TimedWidget[] buttons;
    
    /**
     * Keeps a single screen object across visits and runs onEnter on every request, so per-visit
     * setup belongs in onEnter and not in the constructor.
     */
    public static BaseScreen getInstance(final ScreenManager screenManager) {
        if (ModeSelectScreen.instance == null) {
            ModeSelectScreen.instance = new ModeSelectScreen(screenManager);
        }
        try {
            ModeSelectScreen.instance.onEnter();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return ModeSelectScreen.instance;
    }
    
    private ModeSelectScreen(final ScreenManager screenManager) {
        super(screenManager);
        try {
            this.renderer = ImageCache.getInstance();
            this.font = FontManager.getInstance().getFont("fontarchristy42w");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.buttons = new TimedWidget[4];
        // Vertical position of the large buttons: the loop places button 2 at top 160 and button 3
        // at top 240, the same values paint and onClick use.
        int n = 160;
        // Back button at (4,3); its left value of 4 is what onClick checks.
        this.buttons[0] = createButton("", null, null, null, 4, 3, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, this.font, this);
        this.buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, this.font, this);
        for (int i = 2; i < 4; ++i) {
            this.buttons[i] = createButton("", null, null, null, 26, n, ButtonLayout.largeButtonWidth, ButtonLayout.largeButtonHeight, this.font, this);
            n += 80;
        }
    }
    
    protected final void onEnter() {
    }
    
    public final void update() {
    }
    
    public final void paint(final Graphics graphics) {
        this.renderer.drawImage(graphics, "bg.jpg", 0, 0);
        this.renderer.drawImage(graphics, "logo.png", 3, 56);
        this.renderer.drawImage(graphics, "button/closeButton.png", 209, 7);
        this.renderer.drawImage(graphics, "button/backButton.png", 4, 3);
        this.renderer.drawImage(graphics, "button/selectButton.png", 26, 160);
        this.font.drawCenteredString(graphics, "classic", 26, 160, 186, 75);
        this.renderer.drawImage(graphics, "button/selectButton.png", 26, 240);
        this.font.drawCenteredString(graphics, "survival", 26, 240, 186, 75);
    }
    
    /**
     * Presses are tested against all four buttons, so overlapping bounds would select more than
     * one.
     */
    @Override
    public final void onPointerPressed(final int x, final int y) {
        for (int i = 0; i < 4; ++i) {
            if (this.buttons[i].contains(x, y)) {
                this.buttons[i].setSelected(true);
            }
        }
    }
    
    @Override
    public final void onClick(final Component component) {
        final TimedWidget timedWidget = (TimedWidget)component;
        // The checks run in this order and each returns, so a button is matched by its first
        // distinguishing coordinate; moving a button means changing these constants, the
        // constructor and paint together.
        if (timedWidget.left == 4) {
            this.screenManager.setScreen(MainMenuScreen2.create(this.screenManager));
            return;
        }
        if (timedWidget.left == 209) {
            // Close leaves the game.
            this.screenManager.exitGame();
            return;
        }
        // Top 160 is the button labelled "classic" in paint, top 240 the one labelled "survival".
        if (timedWidget.top == 160) {
            this.screenManager.setScreen(ThemeScreen.create(this.screenManager));
            return;
        }
        if (timedWidget.top == 240) {
            this.screenManager.setScreen(HighscoreScreen.create(this.screenManager));
        }
    }
}
