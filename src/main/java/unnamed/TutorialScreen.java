/*
 * Shows a one-page how-to-play panel with a sample board and icons, plus down and close buttons.
 * Pressing down sets closing, after which each update slides the panel 16 px lower until it is off
 * screen and the main menu is shown; close exits the game. The instance is shared, and onEnter
 * runs on each getInstance call to reset the slide, so every visit starts with the panel in place.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class TutorialScreen extends BaseScreen implements ClickListener {
	
	 private static BaseScreen instance;
	  
	  public static BaseScreen getInstance(ScreenManager mgr) {
	    if (instance == null) {
	      instance = new TutorialScreen(mgr);
	    }
	    try{
	    	instance.onEnter();
	    }catch(IOException e){
	    	e.printStackTrace();
	    }
	    return instance;
	  }
	  
	  private ImageCache imageCache = ImageCache.getInstance();
	  private BitmapFont font;
	  private boolean closing;
	  private int scrollOffset;
	  private long closeStartTime;
	  private TimedWidget[] buttons;
	  
	  private TutorialScreen(ScreenManager mgr) {
	    super(mgr);
	    font = FontManager.getInstance().getFont("fontarcena16w");
	    // Only the first two slots are filled: down at (105, 22) and close at (209, 7), which
	    // onClick tells apart by their left coordinate.
	    buttons = new TimedWidget[3];
	    buttons[0] = createButton("", null, null, null, 105, 22, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
	    buttons[1] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
	    
	  }
	  
	 
	  
	  protected final void onEnter() {
	    closing = false;
	    scrollOffset = 0;
	    closeStartTime = 0L;
	  }
	
	  
	  public final void update() {
	    // slide the panel down, then return to the main menu once it is off screen
	    if ((closing) && (System.currentTimeMillis() - closeStartTime >= 2L)) {
	    	// Steps at most once per update, and only 2 ms after the last step; 18 steps of 16 px
	    	// reach 288, passing 284, and the main menu is then set.
	    	scrollOffset += 16;
	    	if (scrollOffset >= 284) {
	    		screenManager.setScreen(MainMenuScreen.getInstance(screenManager));
	    	}
	    	closeStartTime = System.currentTimeMillis();
	    }
	  }
	  
	  public final void paint(Graphics g) {
		  imageCache.drawImage(g, "bg.jpg", 0, 0);
		    
		    // Every panel element is drawn scrollOffset below its resting place, so the whole
		    // panel moves together while closing, while the background and close icon stay put.
		    imageCache.drawImage(g, "aboutBg.png", -2, 36 + scrollOffset);
		    
		    int y = 75 + scrollOffset;
		    for (int i = 0; i < 12; i++) {
		        imageCache.drawImage(g, "panelTop.png", i * 20, y - 7);
		        imageCache.drawImage(g, "panelBottom.png", i * 20, y - 9);
		      }
		    font.drawCenteredString(g, "Buto Ijo x4", 0, y, 240, 0);
		    y += 25;
		    
		    int startX = 0;
		    // The sample tiles use the main game screen's cell size, so the example is laid out
		    // like a real board.
		    int cellW = GameScreen.cellWidth;
		    int cellH = GameScreen.cellHeight;
		    imageCache.drawImage(g, "tombstoneJeruk.png", startX + cellW * 0, y);
		    imageCache.drawImage(g, "ghost2.png", startX + cellW * 1, y);
		    imageCache.drawImage(g, "ghost1.png", startX + cellW * 2, y);
		    imageCache.drawImage(g, "bomb.png", startX + cellW * 3, y);
		    imageCache.drawImage(g, "ghost3.png", startX + cellW * 4, y);
		    y += cellH;
		    
		    imageCache.drawImage(g, "dynamite.png", startX + cellW * 0, y);
		    imageCache.drawImage(g, "tombstoneJeruk.png", startX + cellW * 1, y);
		    imageCache.drawImage(g, "ghost3.png", startX + cellW * 2, y);
		    imageCache.drawImage(g, "tombstoneJeruk.png", startX + cellW * 3, y);
		    imageCache.drawImage(g, "ghost1.png", startX + cellW * 4, y);
		    
		    // The finger is drawn one row up, over the third cell of the first sample row.
		    imageCache.drawImage(g, "finger.png", startX + cellW * 2, y - cellH);
		    y += 115 - cellH;
		    
		    font.drawCenteredString(g, "find and tap the requested ghost", 0, y, 240, 0);
		    y += 15;
		    font.drawCenteredString(g, "before the time is up", 0, y, 240, 0);
		    y += 10;
		    imageCache.drawImage(g, "icoTime.png", 90, y);
		    font.drawString(g, "0:36", 110, y - 2);
		    
		    y += 25;
		    font.drawCenteredString(g, "or you run out of lives.", 0, y, 240, 0);
		    y += 15;
		    imageCache.drawImage(g, "icoLife.png", 93, y);
		    imageCache.drawImage(g, "icoLife.png", 111, y);
		    imageCache.drawImage(g, "icoLife.png", 129, y);
		    
		    imageCache.drawImage(g, "button/downButton.png", 105, 22 + scrollOffset);
		    imageCache.drawImage(g, "button/closeButton.png", 209, 7);}
	  
	
	  
	  public final void onPointerPressed(int x, int y) {
	    // Taps are ignored once closing has started, so the slide cannot be restarted.
	    if (closing)
	      return;
	    for (int i = 0; i < 2; i++)
	      if (buttons[i].contains(x, y)) {
	        buttons[i].setSelected(true);
	      }
	  }
	  
	  public final void onClick(Component btn) {
	    TimedWidget b = (TimedWidget)btn;
	    
	  	// Any other button does nothing here.
	  	if (b.left == 105) {
	      closing = true;
	      closeStartTime = System.currentTimeMillis();
	    }
	  	else if (b.left == 209){
	        screenManager.exitGame();
	      }
	    	
	    
	  }
}
