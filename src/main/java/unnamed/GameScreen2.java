/*
 * Runs the main play screen. A shared instance is reset on every getInstance call, a
 * java.util.Timer fires tickTask each second against the countdown, and update, paint and the
 * pointer handlers all branch on the screen manager's paused flag. While playing, taps are mapped
 * to board cells and scored through GameProgress, and clearing the requested type refills the
 * board and starts a star flash. While paused, an overlay is drawn offset by pauseOffset; choosing
 * resume or restart slides it down over several updates before play continues, and restart also
 * re-runs onEnter.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen2 extends BaseScreen implements ClickListener {
	/**
	 * Board cell size in pixels; drawBoard and handleBoardTap both use it, so drawing and
	 * hit-testing stay aligned.
	 */
	public static int cellWidth = 48;
	public static int cellHeight = 40;
	
	private static BaseScreen instance;
	  
	  /**
	   * Creates the screen once, then calls onEnter on every request, so each visit restarts the
	   * countdown, the board and the pause state.
	   */
	  public static BaseScreen getInstance(ScreenManager mgr) {
	    if (instance == null) {
	      instance = new GameScreen2(mgr);
	    }
	    try {
	    	instance.onEnter();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    return instance;
	  }
	  
	  protected ImageCache imageCache;
	  protected BitmapFont font;
	  protected BitmapFont fontLarge;
	  protected Timer timer;
	  protected CountdownTimer countdown;
	  protected GameTickTask tickTask;
	  protected GameBoard board;
	  protected long lastFlashTime;
	  /**
	   * 0 means no flash; 1 to 4 select star1.png to star4.png in paint.
	   */
	  protected int starStep;
	  /**
	   * Index 0 is the pause icon; 1 to 4 are the paused-overlay buttons, which onClick tells
	   * apart by their left and top coordinates.
	   */
	  protected TimedWidget[] buttons;
	  /**
	   * True while the pause overlay slides away; pauseOffset is its downward shift in pixels and
	   * pauseTime the time of the last slide step.
	   */
	  protected boolean resuming;
	  protected int pauseOffset;
	  protected long pauseTime;
	  /**
	   * Set by the reload button so that the slide ends with a fresh round; onEnter clears it.
	   */
	  protected boolean restartPending;

	  protected GameScreen2(ScreenManager mgr) {
	    super(mgr);
	    
	    try{
	    	initUI();
	    }catch(IOException e){
	    	e.printStackTrace();
	    }
		   
	  }
	
	  /**
	   * Only switches the tick task off, so the countdown stops while the timer thread keeps
	   * running.
	   */
	  public void pause() {
		    this.tickTask.setEnabled(false);
		  }
		  
		  public void resume() {
		    this.tickTask.setEnabled(true);
		  }

	  protected void initUI() throws IOException{
		  
		  this.imageCache = ImageCache.getInstance();
		  FontManager fm = FontManager.getInstance();
		    this.font = fm.getFont("fontarcena16w");
		    this.fontLarge = fm.getFont("fontarchristy42w");
		    
		  	buttons = new TimedWidget[5];
		    Image normalImg = imageCache.getImage("icoPause.png");
		    Image activeImg = imageCache.getImage("icoPausePressed.png");
		    Image iconImg = imageCache.getImage("icoPause.png");
		    buttons[0] = createButton("", normalImg, activeImg, iconImg, 111, 302, ButtonLayout.iconWidth, ButtonLayout.iconHeight, this.font, this);
		    buttons[1] = createButton("", null, null, null, 105, 22, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, this.font, this);
		    buttons[2] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, this.font, this);
		    buttons[3] = createButton("", null, null, null, 78, 270, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, this.font, this);
		    buttons[4] = createButton("", null, null, null, 125, 270, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, this.font, this);
		    
		    // Fires tickTask immediately and then every 1000 ms at a fixed rate; the task holds
		    // the same countdown that update and drawHud read, and onEnter, checkTimeUp, pause and
		    // resume switch it on and off.
		    this.timer = new Timer();
		    this.countdown = new CountdownTimer();
		    this.tickTask = new GameTickTask(this.countdown);
		    this.timer.scheduleAtFixedRate(this.tickTask, 0L, 1000L);
		    
		    this.board = new GameBoard();

		  
	  }
	  
	  protected void onEnter() throws IOException{
		  this.countdown.restart();
		    this.tickTask.setEnabled(true);
		    GameProgress player = this.screenManager.getPlayer();
		    player.resetStreak();
		    this.board.setLevel(player.getLevel());
		    this.board.initBoard();
		    this.board.pickRandomType();
		    // Clears every pause and flash field so that a restart from the overlay does not
		    // inherit the slide or star state.
		    this.resuming = false;
		    this.pauseOffset = 0;
		    this.pauseTime = 0L;
		    this.lastFlashTime = 0L;
		    this.starStep = 0;
		    this.screenManager.setPaused(false);
		    this.restartPending = false;
	  }
	  
	  public final void update() {
		    // Gameplay branch: checks for time-out, lets the board expire its timed tiles, and
		    // advances the star flash.
		    if (!screenManager.isPaused()) {
		      checkTimeUp();

		      board.expireTiles();

		      // Advances the flash one frame per 100 ms; after star4 the step reaches 5 and
		      // resets, so a flash shows four frames over about 400 ms.
		      if ((starStep != 0) && (System.currentTimeMillis() - lastFlashTime >= 100L)) {
		        starStep += 1;
		        if (starStep > 4) {
		          starStep = 0;
		          lastFlashTime = 0L;
		        } else {
		          lastFlashTime = System.currentTimeMillis();
		        }
		      }
		    } else if ((resuming) && (System.currentTimeMillis() - pauseTime >= 2L)) {
		      // Paused and resuming: each update that comes at least 2 ms after the last step
		      // moves the overlay 16 px down; 284 is passed on the 18th step (17 steps give 272),
		      // which ends the pause.
		      pauseOffset += 16;
		      if (pauseOffset >= 284) {
		        resuming = false;
		        pauseOffset = 0;
		        screenManager.setPaused(false);
		        // Restart from the overlay: rebuilds the round through onEnter, which clears
		        // restartPending, and resets the run in GameProgress.
		        if (restartPending) {
		          try {
		            onEnter();
		            screenManager.getPlayer().resetRun();
		          } catch (IOException e) {
		            e.printStackTrace();
		          }
		        }
		      }
		      pauseTime = System.currentTimeMillis();
		    }

		    // Runs on every update whose current second is a multiple of 10, including 0, not just
		    // once per such second.
		    if (countdown.getSeconds() % 10 == 0) {
		      System.gc();
		    }
	  }
	  
	  protected void checkTimeUp() {
		    // Stops ticking before leaving, so tickTask no longer acts on the countdown once the
		    // score screen is shown.
		    if (countdown.isExpired()) {
		      tickTask.setEnabled(false);
		      screenManager.setScreen(ScoreUploadScreen.create(screenManager));
		    }
	  }
	 
	  public final void paint(Graphics g) {
		    if (!screenManager.isPaused()) {
		      drawBoard(g);
		      drawHud(g);
		      // The header reads the type name, " x", and the count from getSelectedCount, centred
		      // across the top 240-px strip.
		      int remaining = board.getSelectedCount();
		      String typeName = board.getTypeName();
		      String text = typeName + " x" + remaining;
		      font.drawCenteredString(g, text, 0, -4, 240, 20);
		      if (starStep != 0)
		        imageCache.drawImage(g, "star" + starStep + ".png", 12, 262);
		    }
		    else {
		      // Paused overlay: the panel, logo, title and the down, reload and sound icons shift
		      // with pauseOffset, while the background and close icon stay fixed; at offset 0 the
		      // icons sit at the button positions set up in initUI.
		      imageCache.drawImage(g, "bg.jpg", 0, 0);
		      imageCache.drawImage(g, "aboutBg.png", -2, 36 + pauseOffset);
		      imageCache.drawImage(g, "logo.png", 3, 76 + pauseOffset);
		      fontLarge.drawCenteredString(g, "game paused", 0, 210 + pauseOffset, 240, 20);
		      imageCache.drawImage(g, "button/downButton.png", 105, 22 + pauseOffset);
		      imageCache.drawImage(g, "button/closeButton.png", 209, 7);
		      imageCache.drawImage(g, "button/reloadButton.png", 78, 270 + pauseOffset);
		      MusicPlayer musicPlayer = MusicPlayer.getInstance();
		      // The sound icon shows the current mute state, which onClick toggles.
		      if (musicPlayer.isMuted())
		        imageCache.drawImage(g, "button/soundOffButton.png", 125, 270 + pauseOffset);
		      else
		        imageCache.drawImage(g, "button/soundOnButton.png", 125, 270 + pauseOffset);
		    }
	  }
	  
	  protected void drawBoard(Graphics g) {
		    String bgFile = screenManager.getPlayer().getBackgroundFile();
		    // Tiles the background image at a 40-px step over a 6 by 8 grid, covering 240 by 320
		    // pixels.
		    for (int gy = 0; gy < 8; gy++) {
		      for (int gx = 0; gx < 6; gx++) {
		        imageCache.drawImage(g, bgFile, gx * 40, gy * 40);
		      }
		    }

		    String tombstoneFile = screenManager.getPlayer().getTombstoneFile();
		    for (int row = 0; row < GameBoard.rows; row++) {
		      for (int col = 0; col < GameBoard.cols; col++) {
		        int x = col * cellWidth;
		        int y = 20 + row * cellHeight;
		        int cell = this.board.getTile(row, col);
		        int frame = this.board.getTileState(row, col);

		        // Cell encoding: -1 is an empty grave. A value at or below minus scoreMultiplier
		        // is a wrongly tapped ghost, and one at or above scoreMultiplier is a correctly
		        // tapped one; both are divided back to the base type for the file name. Values
		        // between 0 and scoreMultiplier are plain ghosts, and anything matching none of
		        // these draws nothing.
		        if (cell == -1) {
		          imageCache.drawImage(g, tombstoneFile, x, y);
		        } else if (cell <= -1 * GameBoard.scoreMultiplier) {
		          String wrongFile = "ghostWrong" + Math.abs(cell) / GameBoard.scoreMultiplier + ".png";
		          imageCache.drawImageFrame(g, wrongFile, x, y, frame);
		        } else if (cell >= GameBoard.scoreMultiplier) {
		          String correctFile = "ghostCorrect" + cell / GameBoard.scoreMultiplier + ".png";
		          imageCache.drawImageFrame(g, correctFile, x, y, frame);
		          long elapsed = board.getElapsedTime(col, row);
		          // Smoke begins 250 ms after the tap and advances every 100 ms: 450 ms elapsed
		          // gives (450 - 250) / 100 + 1 = smoke3.png.
		          if (elapsed >= 250L) {
		            int smokeFrame = (int)((elapsed - 250L) / 100L + 1L);
		            imageCache.drawImage(g, "smoke" + smokeFrame + ".png", x, y - 4);
		          }
		        } else if ((cell < GameBoard.scoreMultiplier) && (cell > 0)) {
		          String ghostFile = "ghost" + cell + ".png";
		          imageCache.drawImageFrame(g, ghostFile, x, y, frame);
		          long elapsed = board.getElapsedTime(col, row);
		          if (elapsed > 0L) {
		            // Plain ghosts with a running timer advance their smoke every 150 ms from
		            // frame 1: 320 ms gives 320 / 150 + 1 = smoke3.png.
		            int smokeFrame = (int)(elapsed / 150L + 1L);
		            imageCache.drawImage(g, "smoke" + smokeFrame + ".png", x, y - 4);
		          }
		        }
		      }
		    }
	  }

	  protected void drawHud(Graphics g) {
		    // Twelve 20-px strips span the 240-px width, for both the top bar and the bottom bar
		    // at y 300.
		    for (int i = 0; i < 12; i++) {
		      imageCache.drawImage(g, "panelTop.png", i * 20, 0);
		      imageCache.drawImage(g, "panelBottom.png", i * 20, 300);
		    }

		    int numButtons = buttons.length;
		    for (int i = 0; i < numButtons; i++) {
		      buttons[i].paint(g);
		    }

		    imageCache.drawImage(g, "icoTime.png", 222, 302);
		    g.setColor(255, 255, 255);
		    int seconds = countdown.getSeconds();
		    // Pads seconds below 10 with a zero: 65 gives 1:05, and 75 gives 1:15.
		    String timeStr = seconds % 60 > 9 ? seconds / 60 + ":" + seconds % 60 : seconds / 60 + ":0" + seconds % 60;

		    font.drawString(g, timeStr, 185, 300);
		    imageCache.drawImage(g, "icoScore.png", 0, 302);
		    String scoreStr = String.valueOf(screenManager.getPlayer().getScore());
		    font.drawString(g, scoreStr, 25, 300);
	  }
	  
	  /**
	   * Unpaused taps go to the board; paused taps reach only overlay buttons 1 to 4, and none
	   * register while the overlay is sliding away.
	   */
	  public final void onPointerPressed(int x, int y) {
		    if (!screenManager.isPaused()) {
		      handleBoardTap(x, y);
		    } else if (!resuming) {
		      int numButtons = buttons.length;
		      for (int i = 1; i < numButtons; i++)
		        if (buttons[i].contains(x, y))
		          buttons[i].setSelected(true);
		    }
	}
		    
	  protected void handleBoardTap(int x, int y) {
		    // Only the pause icon is hit-tested here; the tap still goes on to the board check
		    // below.
		    for (int i = 0; i <= 0; i++) {
		      if (buttons[i].contains(x, y)) {
		        buttons[i].setSelected(true);
		      }
		    }
		    // Maps pixels to a cell; the grid starts 20 px down, below the header bar.
		    int col = x / cellWidth;
		    int row = (y - 20) / cellHeight;

		    // y < 20 has to be checked separately because integer division truncates toward zero:
		    // y = 10 gives row (10 - 20) / 40 = 0, not -1.
		    if ((col < 0) || (col >= GameBoard.cols) || (y < 20) || (row >= GameBoard.rows)) {
		      return;
		    }if (board.isEmpty(col, row)) {
		      return;
		    }
		    boolean correct = board.onTileTapped(col, row);
		    // Correct tap: one extra second, the reward, a step and a point for the player, and a
		    // streak bonus when a milestone is reached.
		    if (correct) {
		      countdown.addSeconds(1);
		      GameProgress player = screenManager.getPlayer();
		      player.addScore(player.getReward());
		      player.recordStep();
		      player.addPoint();
		      if (player.isStreakMilestone()) {
		        player.addScore(player.getStreakBonus());
		      }
		      // Once no tiles of the target remain, the board is refilled at the player's current
		      // level, a new target is picked, and the star flash starts at frame 1.
		      if (board.isTypeExhausted()) {
		        board.setLevel(player.getLevel());
		        board.refillBoard();
		        board.pickRandomType();
		        lastFlashTime = System.currentTimeMillis();
		        starStep = 1;
		      }
		      // Reaching a distance of exactly 50 leaves for AboutScreen2.
		      if (player.getDistance() == 50)
		        screenManager.setScreen(AboutScreen2.getInstance(screenManager));
		    } else {
		      // Wrong tap: the penalty value is added to the score and the streak resets.
		      GameProgress player = screenManager.getPlayer();
		      player.addScore(player.getPenalty());
		      player.resetStreak();
		    }
	}
	  
	  /**
	   * Buttons are identified by their coordinates, not by reference; while playing, only the
	   * pause icon at (111, 302) counts. When paused, close leaves for score upload, down and
	   * reload start the slide (reload also flags a restart), and the sound button toggles mute,
	   * replaying the track for the player's stage when unmuting.
	   */
	  public final void onClick(Component btn) {
		  System.err.println("CLICK");
		    TimedWidget b = (TimedWidget)btn;
		    if (!screenManager.isPaused()) {
		    	if ((b.top == 302) && (b.left == 111))
			        screenManager.setPaused(true);
		    }else if (b.left == 209) {
		      screenManager.setScreen(ScoreUploadScreen.create(screenManager));
		    } else if (b.left == 105) {
		      resuming = true;
		      pauseTime = System.currentTimeMillis();
		    } else if (b.left == 78) {
		      resuming = true;
		      pauseTime = System.currentTimeMillis();
		      restartPending = true;
		    } else if (b.left == 125) {
		      MusicPlayer musicPlayer = MusicPlayer.getInstance();
		      if (musicPlayer.isMuted()) {
		        musicPlayer.setMuted(false);
		        int stage = screenManager.getPlayer().getStage();
		        MusicPlayer.getInstance().playLevelTrack(stage);
		      } else {
		        musicPlayer.stop();
		        musicPlayer.setMuted(true);
		      }
		    }
	  }
}
