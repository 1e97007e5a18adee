/*
 * A CountdownTimer whose getDuration always returns 5.
 */
package unnamed;

public final class FiveFrameSprite extends CountdownTimer {
	public final int getDuration() {
		return 5;
	}
}
