/*
 * Timer task that updates registered components with 500 in each run while running is set.
 */
package unnamed;

import java.util.TimerTask;

public final class TickTask2 extends TimerTask
{
    private boolean running;
    private Component[] widgets;
    private int count;
    private int capacity;
    
    /**
     * Starts running, with a fixed array of 100 slots and capacity 100.
     */
    public TickTask2(final boolean running, final int capacity) {
        this.running = true;
        this.widgets = new Component[100];
        this.count = 0;
        this.capacity = 100;
    }
    
    @Override
    public final void run() {
        if (this.running) {
            // addWidget fills slots in order without gaps, so the first null slot marks the end of
            // the registered components.
            for (int length = this.widgets.length, i = 0; i < length; ++i) {
                if (this.widgets[i] == null) {
                    break;
                }
                this.widgets[i].update(500);
            }
        }
    }
    
    public final boolean addWidget(final Component component) {
        // Rejects null components and any addition once 100 are stored, returning false.
        if (this.count >= this.capacity || component == null) {
            return false;
        }
        this.widgets[this.count++] = component;
        return true;
    }
}
