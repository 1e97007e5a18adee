/*
 * A java.util TimerTask holding a ProgressBar owner and a started flag that the constructor sets
 * to false.
 */
package unnamed;

import java.util.TimerTask;

public final class TickTask extends TimerTask {
	private boolean started;
	private ProgressBar owner;
	
	public TickTask(ProgressBar prog) {
		started = false;
		owner = prog;
	}
	
	public final void run() {
		
	}
}
