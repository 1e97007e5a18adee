/*
 * Callback a screen implements to receive the clicked widget; the screens here cast it to
 * TimedWidget.
 */
package unnamed;

public interface ClickListener {

    public abstract void onClick(Component widget);
}
