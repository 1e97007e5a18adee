/*
 * Holds a seconds count that restart sets to getDuration (60 unless overridden), tick lowers by
 * one and addSeconds raises; it counts as expired at zero or below.
 */
package unnamed;

public class CountdownTimer {
  private int seconds = 0;
  
  public final int getSeconds() {
    return seconds;
  }
  
  public final void restart() {
    seconds = getDuration();
  }
  
  public final void tick() {
    seconds -= 1;
  }
  
  public final boolean isExpired() {
    return seconds <= 0;
  }
  
  public int getDuration() {
    return 60;
  }
  
  public final void addSeconds(int amount) {
    seconds += amount;
  }
}
