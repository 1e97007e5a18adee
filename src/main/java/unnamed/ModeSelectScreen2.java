/*
 * Shows the game-mode menu, with back, close, classic and survival buttons drawn in paint and
 * hit-tested through the buttons array. Taps mark a button selected. onClick then tells the
 * buttons apart by their left or top coordinate: back returns to the main menu, close exits, and
 * the two mode buttons start a run in the chosen mode before opening mission selection. The
 * instance is shared and onEnter does nothing, so the screen keeps no per-visit state.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class ModeSelectScreen2 extends BaseScreen implements ClickListener {
	
    private ImageCache imageCache;
    private static BaseScreen instance;
    private BitmapFont font;
    private TimedWidget[] buttons;
    
    /**
     * Builds the screen once and reuses it for every later request.
     */
    public static BaseScreen getInstance(ScreenManager mgr) {
        if (instance == null) {
            instance = new ModeSelectScreen2(mgr);
        }
        try{
        	instance.onEnter();
        }catch(IOException e){
        	e.printStackTrace();
        }
        return instance;
    }

    protected final void onEnter() throws IOException {
    }


    public final void update() {
    }

    public final void paint(Graphics g) {
        imageCache.drawImage(g, "bg.jpg", 0, 0);
        imageCache.drawImage(g, "logo.png", 3, 56);
        imageCache.drawImage(g, "button/closeButton.png", 209, 7);
        imageCache.drawImage(g, "button/backButton.png", 4, 3);
        
        imageCache.drawImage(g, "button/selectButton.png", 26, 160);
        font.drawCenteredString(g, "classic", 26, 160, 186, 75);
        imageCache.drawImage(g, "button/selectButton.png", 26, 160 + 80);
        font.drawCenteredString(g, "survival", 26, 160 + 80, 186, 75);
    }

    
    private ModeSelectScreen2(ScreenManager mgr) {
        super(mgr);
        try {
            imageCache = ImageCache.getInstance();
            font = FontManager.getInstance().getFont("fontarchristy42w");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Two small buttons for back at (4, 3) and close at (209, 7), then two large mode buttons
        // at y 160 and 240, matching the images drawn in paint.
        buttons = new TimedWidget[4];
        int yy = 160;
        buttons[0] = createButton("", null, null, null, 4, 3, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        for (int i = 2; i < 4; i++) {     
            buttons[i] = createButton("", null, null, null, 26, yy, ButtonLayout.largeButtonWidth, ButtonLayout.largeButtonHeight, font, this);
            yy += 80;
        }
        
       
        
    }

    public final void onPointerPressed(int x, int y) {
        int num = buttons.length;
        for (int i = 0; i < num; i++) {
            if (buttons[i].contains(x, y)) {
            	buttons[i].setSelected(true);
            }
        }
    }

   
    public final void onClick(Component b) {
    	TimedWidget bt = (TimedWidget)b;
         // The checks run in order, left 4 and left 209 first, so the mode buttons, both at left
         // 26, are told apart by their top.
         if(bt.left == 4){
            screenManager.setScreen(MainMenuScreen.getInstance(screenManager));
            return;
        }
        if(bt.left == 209){
            screenManager.exitGame();
            return;
        }
        // The top button, labelled classic, starts an easy-mode run; the one at 240, survival,
        // starts a hard-mode run.
        if (bt.top == 160) {
        	
        	screenManager.getPlayer().startRun(GameProgress.MODE_EASY);
        	screenManager.setScreen(MissionSelectScreen.getInstance(screenManager));
            
            return;
        }
            
       if (bt.top == 240) {
    	   
    	   screenManager.getPlayer().startRun(GameProgress.MODE_HARD);
    	   screenManager.setScreen(MissionSelectScreen.getInstance(screenManager));
       }
       
    }
}
