/*
 * A text button that, once selected, clears its selection and calls its listener's onClick on the
 * next update.
 */
package unnamed;

public class TimedWidget extends TextSprite {
	private int elapsed;
	
	public final void update(int deltaTime) {
		if(!selected) {
			return;
		}
		elapsed += 500;
		// elapsed is reset to 0 on selection and gains 500 each update, so this check passes on
		// the first update after a press.
		if(elapsed >= 500) {
			selected = false;
			if(listener != null) {
				listener.onClick(this);
			}
		}
	}
	
	public final void setSelected(boolean toggled) {
		super.setSelected(toggled);
		if(toggled)
			elapsed = 0;
	}
}
