/*
 * Runs the main round as a singleton screen: a board of ghosts, bombs and tombstones is drawn cell
 * by cell, with a HUD of time, score and lives over it. initUI builds five buttons and starts a
 * one-second timer that ticks the countdown through GameTickTask. onEnter, which getInstance calls
 * on every entry, resets the countdown, streak, board and explosion state. Taps become grid cells
 * and are scored, and an expired countdown costs a life. Death, a finished explosion or a distance
 * of 50 hands control to another screen through the manager, while pause and resume only switch
 * the countdown ticks off and on.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen extends GameScreen2 {
    private static BaseScreen instance;
    private int explosionX, explosionY;

    /**
     * Every button uses this screen as its click listener; buttons 1 to 4 are given no images.
     */
    final protected void initUI() {
        imageCache = ImageCache.getInstance();
        font = FontManager.getInstance().getFont("fontarcena16w");
        fontLarge = FontManager.getInstance().getFont("fontarchristy42w");

        buttons = new TimedWidget[5];
        Image pauseIcon = imageCache.getImage("icoPause.png");
        Image pauseSelected = imageCache.getImage("icoPausePressed.png");
        Image pauseDisabled = imageCache.getImage("icoPause.png");
        buttons[0] = createButton("", pauseIcon, pauseSelected, pauseDisabled, 111, 302, ButtonLayout.iconWidth, ButtonLayout.iconHeight, font, this);
        buttons[1] = createButton("", null, null, null, 105, 22, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[2] = createButton("", null, null, null, 209, 7, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[3] = createButton("", null, null, null, 78, 270, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        buttons[4] = createButton("", null, null, null, 125, 270, ButtonLayout.buttonWidth, ButtonLayout.buttonHeight, font, this);
        // The countdown is ticked once per second, but only after onEnter enables the task.
        timer = new Timer();
        countdown = new FiveFrameSprite();
        tickTask = new GameTickTask(countdown);
        timer.scheduleAtFixedRate(tickTask, 0, 1000L);
        board = new GhostGrid();
    }

    private GameScreen(ScreenManager app) {
        super(app);
    }

    final protected void onEnter() {
        // The same instance is reused across rounds, so every per-round field has to be reset
        // here.
        countdown.restart();
        tickTask.setEnabled(true);

        GameProgress progress = app.getPlayer();
        progress.resetStreak();
        board.setLevel(progress.getLevel());
        board.initBoard();
        board.pickRandomType();

        resuming = false;
        pauseOffset = 0;
        pauseTime = 0;
        // A value of -1 means no explosion is shown; drawBoard sets these fields and clears them
        // again.
        explosionX = -1;
        explosionY = -1;

        app.setPaused(false);
        restartPending = false;
    }

    public final void pause() {
        tickTask.setEnabled(false);
    }

    public final void resume() {
        tickTask.setEnabled(true);
    }

    /**
     * On expiry a life is lost and the round restarts; the screen switch on death is requested,
     * yet this call still restarts the countdown and picks a new wanted ghost.
     */
    final protected void checkTimeUp() {
        GameProgress progress = app.getPlayer();

        if (countdown.isExpired()) {
            progress.loseLife();

            if (progress.isDead()) {
                app.setScreen(ScoreUploadScreen.create(app));
            }
            countdown.restart();
            board.pickRandomType();
        }
    }

    final protected void drawBoard(Graphics g) {
        // Six columns by eight rows of 40-pixel tiles cover a 240 by 320 area under the board.
        String bgTileStr = app.getPlayer().getBackgroundFile();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 6; x++) {
                imageCache.drawImage(g, bgTileStr, x * 40, y * 40);
            }
        }

        String tombstoneStr = app.getPlayer().getTombstoneFile();

        for (int y = 0; y < GameBoard.rows; y++) {
            for (int x = 0; x < GameBoard.cols; x++) {
                int px = x * cellWidth;
                int py = 20 + y * cellHeight;
                // getTile and getTileState take row then column, while getElapsedTime and
                // getTimestamp take column then row.
                int value = board.getTile(y, x);
                int spriteFrame = board.getTileState(y, x);
                // Cell values: -1 is a tombstone and -2 to -5 a bomb or dynamite. A value at or
                // below -scoreMultiplier is a wrong ghost of type |value| / scoreMultiplier, one
                // at or above scoreMultiplier is a correct ghost, and 1 to scoreMultiplier - 1 is
                // a plain ghost type. A value of 0 draws nothing.
                if (value == -1) {
                    imageCache.drawImage(g, tombstoneStr, px, py);

                } else if (value <= -2 && value >= -5) {
                    // -2 and -4 are bombs, and -3 and -5 are dynamite.
                    if (value == -2 || value == -4) {
                        imageCache.drawImage(g, "bomb.png", px, py);
                    } else {
                        imageCache.drawImage(g, "dynamite.png", px, py);
                    }
                    // -4 and -5 are a bomb or dynamite going off
                    if (value == -4 || value == -5) {
                        explosionX = x;
                        explosionY = y;
                    } else {
                        // A resting bomb or dynamite shows smoke after 4500 ms: at 4700 ms the
                        // offset is 200, giving frame 1 + 200 / 100 = 3.
                        long elapsed = board.getElapsedTime(x, y);
                        if (elapsed >= 4500L) {
                            elapsed -= 4500L;
                            int smokeFrame = 1 + (int) (elapsed / 100L);
                            imageCache.drawImage(g, "smoke" + smokeFrame + ".png", px, py - 4);
                        }
                    }
                } else if (value <= -1 * GameBoard.scoreMultiplier) {
                    // For example, a value of -3 × scoreMultiplier draws ghostWrong3.png at the
                    // cell's animation frame.
                    imageCache.drawImageFrame(g, "ghostWrong" + Math.abs(value) / GameBoard.scoreMultiplier + ".png", px, py, spriteFrame);

                } else if (value >= GameBoard.scoreMultiplier) {
                    imageCache.drawImageFrame(g, "ghostCorrect" + (value / GameBoard.scoreMultiplier) + ".png", px, py, spriteFrame);
                    // A correct ghost shows smoke from 250 ms on: at 450 ms the frame is 1 + 200 /
                    // 100 = 3.
                    long elapsed = board.getElapsedTime(x, y);
                    if (elapsed >= 250L) {
                        elapsed -= 250L;
                        int smokeFrame = 1 + (int) (elapsed / 100L);
                        imageCache.drawImage(g, "smoke" + smokeFrame + ".png", px, py - 4);
                    }
                } else if (value < GameBoard.scoreMultiplier && value > 0) {
                    imageCache.drawImageFrame(g, "ghost" + value + ".png", px, py, spriteFrame);

                    long elapsed = board.getElapsedTime(x, y);
                    // A plain ghost shows smoke as soon as its elapsed time is positive, one frame
                    // per 150 ms: 300 ms gives frame 3.
                    if (elapsed > 0) {
                        int smokeFrame = 1 + (int) (elapsed / 150L);
                        imageCache.drawImage(g, "smoke" + smokeFrame + ".png", px, py - 4);
                    }
                }

            }
        }
        // The explosion is drawn after the grid so that it overlaps neighbouring cells, and the
        // -36 and -40 offsets place the larger image up and left of the cell. At 300 ms the frame
        // is 1 + 300 / 125 = 3.
        if (explosionX != -1 && explosionY != -1) {
            long elapsed = board.getElapsedTime(explosionX, explosionY);
            if (elapsed > 0) {
                int explosionFrame = 1 + (int) (elapsed / 125L);
                int px = explosionX * GameScreen.cellWidth - 36;
                int py = 20 + explosionY * GameScreen.cellHeight - 40;
                imageCache.drawImage(g, "explosion" + explosionFrame + ".png", px, py);
            }
            // A timestamp of -1 ends the explosion: the stored cell is cleared and the round ends
            // on the score upload screen.
            if (board.getTimestamp(explosionX, explosionY) == -1) {
                explosionX = -1;
                explosionY = -1;
                app.setScreen(ScoreUploadScreen.create(app));
            }
        }
    }

    final protected void drawHud(Graphics g) {
        // Twelve 20-pixel strips span the 240-pixel width, once at the top and once at y = 300.
        for (int c = 0; c < 12; c++) {
            imageCache.drawImage(g, "panelTop.png", c * 20, 0);
            imageCache.drawImage(g, "panelBottom.png", c * 20, 300);
        }

        for (int i = 0, size = buttons.length; i < size; i++) {
            buttons[i].paint(g);
        }

        imageCache.drawImage(g, "icoTime.png", 0, 0);
        g.setColor(255, 255, 255);
        int countdownValue = countdown.getSeconds();

        font.drawString(g, String.valueOf(countdownValue), 20, -2);

        imageCache.drawImage(g, "icoScore.png", 0, 302);
        font.drawString(g, String.valueOf(app.getPlayer().getScore()), 25, 300);

        int lifeCount = app.getPlayer().getLives();
        // One life icon is drawn per remaining life, 20 pixels apart starting at x = 182.
        for (int c = 0; c < lifeCount; c++) {
            imageCache.drawImage(g, "icoLife.png", 182 + 20 * c, 302);
        }
    }

    final protected void handleBoardTap(int x, int y) {
        // Only button 0, the pause icon, is checked here.
        for (int i = 0; i <= 0; i++) {
            if (buttons[i].contains(x, y)) {
                buttons[i].setSelected(true);
            }
        }
        int gridX = x / cellWidth;
        // Cells start 20 pixels down. The y < 20 test is needed because integer division truncates
        // toward zero: with a cellHeight above 10, y = 10 gives (10 - 20) / cellHeight = 0, which
        // would pass as row 0.
        int gridY = (y - 20) / cellHeight;
        if (gridX < 0 || gridX >= GameBoard.cols || y < 20 || gridY >= GameBoard.rows) {
            return;
        }
        // Taps outside the grid or on empty cells return before the countdown restart at the end.
        if(board.isEmpty(gridX, gridY)){
            return;
        }
        boolean triggered = board.onTileTapped(gridX, gridY);
        if (triggered) {
            // A correct tap earns one extra second, the reward, a step and a point, and the streak
            // bonus is added as well whenever isStreakMilestone holds.
            countdown.addSeconds(1);
            GameProgress progress = app.getPlayer();
            progress.addScore(progress.getReward());
            progress.recordStep();
            progress.addPoint();
            if (progress.isStreakMilestone()) {
                progress.addScore(progress.getStreakBonus());
            }
            // When no ghost of the wanted type is left, the board is refilled for the current
            // level and a new type is picked. lastFlashTime is then set to now and starStep to 1.
            if (board.isTypeExhausted()) {
                board.setLevel(progress.getLevel());
                board.refillBoard();
                board.pickRandomType();
                lastFlashTime = System.currentTimeMillis();
                starStep = 1;
            }
            // Only a distance of exactly 50 switches to AboutScreen2.
            if (progress.getDistance() == 50) {
                app.setScreen(AboutScreen2.getInstance(app));
            }
        } else {
            GameProgress progress = app.getPlayer();
            // A wrong tap adds the penalty value to the score, breaks the streak and costs a life.
            progress.addScore(progress.getPenalty());
            progress.resetStreak();
            progress.loseLife();
            if (progress.isDead()) {
                app.setScreen(ScoreUploadScreen.create(app));
            }
        }
        // Every tap that reached a non-empty cell, right or wrong, restarts the countdown.
        countdown.restart();
    }

    /**
     * Creates the screen once and reruns onEnter on every call, so each visit starts a fresh
     * round.
     */
    final public static BaseScreen getInstance(ScreenManager manager) {
        if (instance == null) {
            instance = new GameScreen(manager);
        }
        try {
            instance.onEnter();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }
}
