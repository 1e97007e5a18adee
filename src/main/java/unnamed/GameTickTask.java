/*
 * A TimerTask that ticks the given countdown on each run while enabled; it starts disabled, so
 * scheduling it alone ticks nothing.
 */
package unnamed;

import java.util.TimerTask;

public final class GameTickTask extends TimerTask {

    private volatile boolean enabled = false;
    private CountdownTimer target;

    public GameTickTask(CountdownTimer target) {
        this.target = target;
    }

    public void run() {
        if (enabled) {
            // Holding the countdown's monitor keeps a tick from interleaving with other code that
            // also synchronizes on it.
            synchronized (target) {
                target.tick();
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
