/*
 * Abstract base for every screen the ScreenManager switches between: subclasses supply onEnter,
 * update and paint, and may override the empty pause, resume and pointer hooks. The constructor
 * keeps the manager and, for the first screen built, starts one static Timer that runs the static
 * ticker every 500 ms. The two static factories build widgets and register each one with that same
 * ticker, so widgets from all screens share one timer thread.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen {

    /**
     * Both fields hold the same manager reference, and subclasses use either name.
     */
    protected ScreenManager app;
    protected ScreenManager screenManager;
    private static TickTask2 ticker = new TickTask2(true, 100);
    private static Timer sharedTimer;

    protected BaseScreen(ScreenManager app) {
        this.app = app;
        this.screenManager = app;

        // Only the first screen constructed starts the timer; later screens reuse it, so the
        // ticker is scheduled once.
        if (sharedTimer == null) {
            sharedTimer = new Timer();
            sharedTimer.scheduleAtFixedRate(ticker, 0, 500);
        }
    }

    protected abstract void onEnter() throws IOException;

    public abstract void update();

    public abstract void paint(Graphics g);

    public void pause() {
    }

    public void resume() {
    }

    public void onPointerPressed(int x, int y) {
    }

    /**
     * Copies the caption, images, bounds, font and listener onto a new widget and registers it
     * with the shared ticker before returning it.
     */
    public static TimedWidget createButton(String caption, Image normalImage,
            Image selectedImage, Image icon, int left, int top, int width, int height,
            BitmapFont font, ClickListener listener) {
        final TimedWidget button = new TimedWidget();
        button.setNormalImage(normalImage);
        button.setSelectedImage(selectedImage);
        button.setIcon(icon);
        button.left = left;
        button.top = top;
        button.width = width;
        button.height = height;
        button.setText(caption);
        button.setFont(font);
        button.setListener(listener);
        ticker.addWidget(button);
        return button;
    }

    public static ImageWidget createSprite(String caption, Image normalImage,
            Image selectedImage, Image icon, int left, int top, int width, int height,
            BitmapFont font, ClickListener listener) {
        final ImageWidget sprite = new ImageWidget();
        sprite.setNormalImage(null);
        sprite.setSelectedImage(null);
        sprite.setIcon(null);
        sprite.left = left;
        sprite.top = 260;
        sprite.width = width;
        sprite.height = height;
        sprite.setText(caption);
        sprite.setFont(font);
        sprite.setListener(listener);
        ticker.addWidget(sprite);
        return sprite;
    }
}
