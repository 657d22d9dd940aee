package unnamed;

import com.nttdocomo.ui.Button;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.PhoneSystem;

public abstract class ScreenCanvas extends Canvas {
	// -- default screen colors section start --
	public static final int black = Graphics.getColorOfRGB(0x00, 0x00, 0x00);
	public static final int silver = Graphics.getColorOfRGB(0xBB, 0xBB, 0xBB);

	public static final int white = Graphics.getColorOfRGB(0xFF, 0xFF, 0xFF);
	public static final int gray = Graphics.getColorOfRGB(0x80, 0x80, 0x80);
	// -- default screen colors section end --

	public Button leftButton = null;
	public Button rightButton = null;

	private int fontHeight;

	private ComponentListener componentListener;

	/**
	 * default constructor - initiating params
	 */
	public ScreenCanvas() {
		fontHeight = Font.getDefaultFont().getHeight();
		if (fontHeight == 0) {
			fontHeight = 12;
		}
	}

	/**
	 * Assigns the button to the first free slot, left then right.
	 * 
	 * @param button
	 *            use this for both LSK and RSK
	 */
	public void addButton(Button button) {
		if (button == null) {
			return;
		}
		if (leftButton == null) {
			leftButton = button;
		} else if (rightButton == null) {
			rightButton = button;
		}
	}

	// =========================================================================================
	// events section
	/**
	 * sets component listener for LSK or RSK, depends on addButton method.
	 */
	public void setComponentListener(ComponentListener listener) {
		PhoneSystem.setAttribute(8, 1);
		componentListener = listener;
	}

	/**
	 * Override to handle key events.
	 * 
	 * @param keyCode
	 * @param state
	 */
	public void onKeyEvent(int keyCode, int state) {
	}

	/**
	 * Passes the left or right button to the component listener for the
	 * matching key codes.
	 */
	public void dispatchKey(int keyCode, int state) {
		if (keyCode == 21) {
			if (componentListener != null) {
				componentListener.componentAction(leftButton, 0, 0);
			}
		} else
			try {
				if (keyCode == 22) {
					if (componentListener != null) {
						componentListener.componentAction(rightButton, 0, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		if (keyCode == 20) {
			if (componentListener != null) {
				componentListener.componentAction(leftButton, 0, 0);
			}
		}
		if (keyCode == 32) {
			if (componentListener != null) {
				componentListener.componentAction(rightButton, 0, 0);
			}
		}
	}
}
