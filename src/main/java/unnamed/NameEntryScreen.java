/*
 * Lets the player type a name on an on-screen keyboard and submit the score to the high score
 * service. onEnter resets the typed name and the upload state and copies the score from the screen
 * manager's player. Key presses reach onClick as widgets whose text is the key label.
 * One-character labels append to the name, and three special labels delete, add a space or submit.
 * Submitting stores the name on the player and calls HighscoreUploader. paint shows the outcome
 * from uploadState.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class NameEntryScreen extends BaseScreen implements ClickListener
{
    private static BaseScreen instance;
    private ImageCache renderer;
    private BitmapFont smallFont;
    private BitmapFont largeFont;
    private Keyboard keyboard;
    private String name;
    private int score;
    /**
     * 0 means no upload yet, 1 uploaded, 2 failed; paint shows a message only for 1 and 2.
     */
    private byte uploadState;
    private TimedWidget closeButton;
    
    /**
     * Reuses one screen object and resets its state through onEnter on every call, so a returning
     * player starts with an empty name.
     */
    public static BaseScreen getInstance(final ScreenManager screenManager) {
        if (NameEntryScreen.instance == null) {
            NameEntryScreen.instance = new NameEntryScreen(screenManager);
        }
        try {
            NameEntryScreen.instance.onEnter();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return NameEntryScreen.instance;
    }
    
    private NameEntryScreen(final ScreenManager screenManager) {
        super(screenManager);
        this.renderer = ImageCache.getInstance();
        this.smallFont = FontManager.getInstance().getFont("fontarcena16w");
        this.largeFont = FontManager.getInstance().getFont("fontarchristy42w");
        this.closeButton = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, this.smallFont, this);
        // The keyboard reports key presses back to this screen as onClick calls, the same path the
        // close button uses.
        this.keyboard = Keyboard.getInstance(this);
        this.keyboard.setListener(this);
        this.keyboard.originX = 2;
        this.keyboard.originY = 0;
    }
    
    protected final void onEnter() {
        this.name = "";
        this.score = this.screenManager.getPlayer().getScore();
        this.uploadState = 0;
    }
    
    public final void update() {
    }
    
    public final void paint(final Graphics graphics) {
        this.renderer.drawImage(graphics, "bg.jpg", 0, 0);
        this.renderer.drawImage(graphics, "aboutBg.png", -2, 36);
        this.renderer.drawImageMirrored(graphics, "button/backButton.png", 209, 7);
        if (this.uploadState == 1) {
            this.smallFont.drawCenteredString(graphics, "your score have been uploaded", 0, 65, 240, 0);
        }
        else if (this.uploadState == 2) {
            this.smallFont.drawCenteredString(graphics, "failed to upload your score", 0, 65, 240, 0);
        }
        this.largeFont.drawCenteredString(graphics, String.valueOf(this.score), 0, 95, 240, 0);
        this.smallFont.drawCenteredString(graphics, "Your Name", 0, 125, 240, 0);
        // Twelve tiles 20 pixels apart cover x 0 to 239, the same 240-pixel width the centred text
        // uses.
        for (int i = 0; i < 12; ++i) {
            this.renderer.drawImage(graphics, "panelTop.png", i * 20, 143);
            this.renderer.drawImage(graphics, "panelBottom.png", i * 20, 141);
        }
        this.smallFont.drawCenteredString(graphics, this.name, 0, 150, 240, 0);
        this.keyboard.render(graphics);
    }
    
    @Override
    public final void onPointerPressed(final int x, final int y) {
        if (this.closeButton.contains(x, y)) {
            this.closeButton.setSelected(true);
        }
        this.keyboard.handlePress(x, y);
    }
    
    @Override
    public final void onClick(final Component component) {
        final TimedWidget timedWidget = (TimedWidget)component;
        final String label = timedWidget.getText();
        // The close widget is recognised by its left position of 209, which matches where paint
        // draws the mirrored back button.
        if (timedWidget.left == 209) {
            this.screenManager.setScreen(MainMenuScreen.getInstance(this.screenManager));
        }
        // A one-character label is a typed key; the name is capped at GameProgress.MAX_NAME_LENGTH
        // characters.
        if (label.length() == 1) {
            // With a cap of, say, 10, a ten-character name ignores further letters until one is
            // deleted.
            if (this.name.length() < GameProgress.MAX_NAME_LENGTH) {
                this.name = this.name + label;
            }
        }
        else if (label.equalsIgnoreCase(Keyboard.SPECIAL_KEYS[1])) {
            // Removes the last character, so "AB" becomes "A"; on an empty name nothing happens.
            if (this.name.length() > 0) {
                this.name = this.name.substring(0, this.name.length() - 1);
            }
        }
        else if (label.equalsIgnoreCase(Keyboard.SPECIAL_KEYS[0])) {
            if (this.name.length() < GameProgress.MAX_NAME_LENGTH) {
                this.name = this.name + " ";
            }
        }
        else if (label.equalsIgnoreCase(Keyboard.SPECIAL_KEYS[2]) && !this.name.trim().equalsIgnoreCase("")) {
            this.screenManager.getPlayer().setName(this.name);
            // After a success, state 1 blocks further uploads until onEnter resets it; after a
            // failure, pressing submit again retries.
            if (this.uploadState == 0 || this.uploadState == 2) {
                // The upload uses the values just stored on the player, and the call blocks until
                // the HTTP request finishes.
                if (!HighscoreUploader.getInstance().uploadScore(this.screenManager.getPlayer().getName(), this.screenManager.getPlayer().getScore(), this.screenManager.getPlayer().getMode())) {
                    this.uploadState = 2;
                }
                else {
                    this.uploadState = 1;
                }
            }
        }
    }
}
