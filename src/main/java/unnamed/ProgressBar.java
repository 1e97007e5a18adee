/*
 * Draws an outlined bar whose fill grows with each advance call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ProgressBar {
    private int barWidth = 180;
    private int barHeight = 20;
    private int fillColor = 0;
    private int barX = 30;
    private int barY = 220;
    private int filledWidth = 0;
    
    public ProgressBar(int barX, int barY, int barWidth, int barHeight, int color) {
        this.fillColor = 0xFFCC00;
    }
    
    public void paint(Graphics g) {
        int prevColor = g.getColor();
        
        // Outline and fill share one colour. The caller's colour is restored afterwards so later
        // drawing is unaffected.
        g.setColor(fillColor);
        g.drawRect(barX, barY, barWidth, barHeight);
        g.fillRect(barX, barY, filledWidth, barHeight);
        
        
        g.setColor(prevColor);
    }
    
    // each call grows the bar by a fixed tenth of its width
    public void advance(float percent) {
        // With the 180 px width, each call adds 18 px, so the tenth call fills the bar. The
        // argument does not change the step.
        filledWidth += (int) (10.0F * barWidth / 100F);
    }
}
