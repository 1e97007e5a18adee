/*
 * Shared pixel sizes for standard buttons, large buttons and icons, read when laying out screen
 * widgets.
 */
package unnamed;

public final class ButtonLayout {
	public static int largeButtonWidth = 186;
	public static int largeButtonHeight = 77;

	public static int buttonWidth = 37;
	public static int buttonHeight = 37;

	public static int iconWidth = 18;
	public static int iconHeight = 18;
}
