/*
 * Creates the game canvas and its loop thread once, on first start, and shows the canvas; on exit
 * it stops the loop before destroying the MIDlet.
 */
package games;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet {
	private GameView canvas;
	private Thread gameThread;
	private Display display;
	
	public void startApp() {
		// startApp runs again after a pause, so the null check keeps it from creating a second
		// canvas and loop.
		if (canvas == null) {
			canvas = new GameView(this);
			gameThread = new Thread(canvas);
			gameThread.start();
			
			display = Display.getDisplay(this);
			display.setCurrent(canvas);
		}
	}
	
	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		canvas.stop();
	}
	
	public void exitMIDlet() {
		Display.getDisplay(this).setCurrent(null);
		if (gameThread != null) {
			canvas.stop();
			gameThread = null;
		}
		destroyApp(true);
		notifyDestroyed();
	}
}
