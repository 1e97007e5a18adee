/*
 * Shows one page of survival-mode high scores fetched through HighscoreClient, with back, close
 * and previous/next page buttons. create keeps one shared instance and calls onEnter each time,
 * which resets to page 1 and starts a fetch. fetchPage sets loading and drops the old list. The
 * client later calls handle, possibly from its fetch thread, to supply a list and clear loading.
 * paint then shows a downloading, failure, end-of-page or score view depending on loading and the
 * list. Clicks are ignored while loading is set.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class HighscoreScreen extends BaseScreen implements Handler, ClickListener {
    private static BaseScreen currentScreen;
    protected ImageCache images;
    protected BitmapFont smallFont;
    protected BitmapFont largeFont;
    protected HighscoreClient highscoreClient;
    protected int page;
    /**
     * Set by fetchPage and cleared by handle or refresh. While set, onClick ignores every button.
     */
    protected boolean loading;
    /**
     * Null from fetchPage until the client delivers. With loading cleared, a null list is drawn as
     * a failed connection.
     */
    protected EntryList entries;
    private TimedWidget[] buttons;
    
    public static BaseScreen create(ScreenManager screenManager) {
        if (currentScreen == null) {
            currentScreen = new HighscoreScreen(screenManager);
        }
        
        try {
            currentScreen.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return currentScreen;
    }
    
    public HighscoreScreen(ScreenManager screenManager) {
        super(screenManager);
        
        FontManager fontManager = FontManager.getInstance();
        this.smallFont = fontManager.getFont("fontarcena16w");
        this.largeFont = fontManager.getFont("fontarchristy42w");
        this.images = ImageCache.getInstance();
        
        this.highscoreClient = new HighscoreClient();
        // The client passes each parsed list to handle on this screen.
        highscoreClient.setListener(this);
        
        buildButtons();
    }
    
    protected void onEnter() {
        page = 1;
        loading = false;
        
        // Fetches page 1 on every entry, even when the stored instance is reused.
        fetchPage();
    }
    
    protected final void buildButtons() {
        buttons = new TimedWidget[4];
        buttons[0] = createButton("", null, null, null, 4, 3, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.smallFont, this);
        buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.smallFont, this);
        // The buttons at left edges 5 and 199 page back and forward; onClick identifies them by
        // those edges.
        buttons[2] = createButton("", null, null, null, 5, 170, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.smallFont, this);
        buttons[3] = createButton("", null, null, null, 199, 170, ButtonLayout.buttonWidth,
                ButtonLayout.buttonHeight, this.smallFont, this);
    }
    
    public final void update() {

    }
    
    protected void fetchPage() {
        // Set first, so paint shows the downloading message from now until a list arrives.
        loading = true;
        
        if (entries != null) {
            // The old list is emptied and released, so nothing from the previous page is drawn.
            entries.clear();
            entries = null;
        }
        // true selects survival-mode scores, matching the survival title drawn in paint.
        highscoreClient.fetch(page, true);
    }
    
    protected final void drawBackground(Graphics g) {
        images.drawImage(g, "bg.jpg", 0, 0);
        images.drawImage(g, "aboutBg.png", -2, 36);
    }
    
    public void paint(Graphics g) {
        drawBackground(g);
        
        images.drawImage(g, "button/closeButton.png", 209, 7);
        images.drawImage(g, "button/backButton.png", 4, 3);
        
        largeFont.drawCenteredString(g, "survival", 0, 70, 240, 0);

        images.drawImage(g, "button/chooseButton.png", 5, 170);
        images.drawImageMirrored(g, "button/chooseButton.png", 199, 170);
        
        drawEntries(g);
    }
    
    protected final void drawEntries(Graphics g) {
        // The checks run in order. Loading comes first. A null list is next, which also happens
        // when refresh clears loading without a delivery. An empty list, for a page past the last
        // scores, comes last.
        if (loading) {
            smallFont.drawCenteredString(g, "downloading data...", 0, 175, 240, 20);
            return;
        }
        
        if (entries == null) {
            smallFont.drawCenteredString(g, "connection failed", 0, 175, 240, 20);
            return;
        }
        
        if (entries.size() == 0) {
            smallFont.drawCenteredString(g, "the end of page", 0, 175, 240, 20);
            return;
        }
        
        // Each record uses two text rows 20 px apart, and the next record starts 40 px lower. With
        // four records the rows start at 115, 155, 195 and 235.
        int y = 115;
        
        for (int i = 0; i < entries.size(); i++) {
            TextRecord record = entries.get(i);
            
            // get returns null only for an index out of range, which ends the drawing.
            if (record == null) {
                return;
            }
            
            smallFont.drawString(g, record.rank, 55, y);
            smallFont.drawString(g, record.name, 90, y);
            smallFont.drawString(g, record.score, 160, y);  
            smallFont.drawString(g, record.time, 90, y + 20);
            y += 40;
        }
    }
    
    /**
     * May be called several times for one reply with the same growing list, so the page can fill
     * in while parsing continues.
     */
    public final void handle(EntryList entries) {
        this.entries = entries;
        this.loading = false;
    }
    
    /**
     * Clears loading without touching the list. If no list arrived, paint then shows connection
     * failed.
     */
    public final void refresh() {
        loading = false;
    }
    
    public final void onPointerPressed(int x, int y) {
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
    }

    public final void onClick(Component component) {
        TimedWidget button = (TimedWidget) component;
        
        // During a fetch, every button is ignored, back and close included.
        if (loading) {
            return;
        }

        if (button.left == 4) {
            screenManager.setScreen(ModeSelectScreen.getInstance(screenManager));
        } else if (button.left == 209) {
            screenManager.exitGame();
        } else if (button.left == 199) {
            // Forward paging has no upper bound. A page past the end gets an empty list and shows
            // the end-of-page message.
            page++;
            fetchPage();
        } else if (button.left == 5) {
            if (page > 1) {
                page--;
                fetchPage();
            }
        }
    }
}
