/*
 * Runs the game on a full-screen canvas. A separate thread loops: it polls keys, updates and
 * paints the ScreenManager, then flushes the buffer. When the canvas is hidden or shown, the
 * engine is paused or resumed and music is stopped or restarted. Pointer presses go to the engine,
 * and exits and URL requests go to the owning MIDlet.
 */
package games;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.MusicPlayer;
import unnamed.ScreenManager;

public final class GameView extends GameCanvas implements Runnable {
	private ScreenManager engine;
	private boolean stopped;
	private MainMIDlet midlet;
	
	public GameView(MainMIDlet midlet) {
		// Passing true suppresses key events, so input reaches the engine only through the
		// getKeyStates polling in run.
		super(true);
		
		try {
			this.midlet = midlet;
			setFullScreenMode(true);
			engine = new ScreenManager(this);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	protected final void hideNotify() {
		super.hideNotify();
		setPaused(true);
		MusicPlayer.getInstance().stop();
	}
	
	protected final void showNotify() {
		super.showNotify();
		
		MusicPlayer player = MusicPlayer.getInstance();
		if (player.isPlaying()) {
			int stage = engine.getPlayer().getStage();
			MusicPlayer.getInstance().playLevelTrack(stage);
		}
		setPaused(false);
	}
	
	public final void run() {
		Graphics g = getGraphics();
		
		while (!stopped) {
			int keyStates = getKeyStates();
			engine.update(keyStates);
			engine.paint(g);
			flushGraphics();
			try {
				// Each frame takes about 20 ms plus the work time, so the loop runs at most about
				// 50 frames a second.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setPaused(boolean paused) {
		// engine stays null if the ScreenManager constructor threw, so each callback that uses it
		// checks first.
		if (engine == null) return;
		engine.setPaused(paused);
	}

	public final void stop() {
		stopped = true;
	}
	
	public final void exitGame() {
		midlet.exitMIDlet();
	}
	
	public final void openUrl(String url) throws ConnectionNotFoundException {
		// MIDP returns true when the request can only be served after the MIDlet exits, so the
		// game exits at once.
		if (midlet.platformRequest(url)) {
			exitGame();
		}
	}
	
	protected final void pointerDragged(int x, int y) {
		if (engine == null) return;
	}
	
	protected final void pointerPressed(int x, int y) {
		if (engine == null) return;
		engine.pointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		if (engine == null) return;
	}
}
