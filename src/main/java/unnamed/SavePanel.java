/*
 * Shows a save progress panel with text, a progress bar scaled to the clip duration and optional
 * second text. updateProgress moves the bar and swaps the redrawn image into its label. Soft key
 * releases run the left or right action when one is set. The CLR key (32) runs the right action
 * only when it is the cancel action.
 */
package unnamed;

import com.nttdocomo.ui.ImageLabel;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.PhoneSystem;
import com.nttdocomo.ui.SoftKeyListener;

/**
 * Save progress panel.
 */
public class SavePanel extends TextPanel {

	private Describable leftAction;
	private Describable rightAction;

	private ProgressBar progressBar = new ProgressBar(150, 15);
	private ImageLabel progressLabel;

	private byte kind;

	public SavePanel(String title, String text1, String text2, byte kind) {
		this.kind = kind;
		setTitle(title);
		setBackground(0xFFFFFF);
		// The duration is set before the first draw so that later positions map onto the bar's
		// width.
		progressBar.setDuration(LogicEngine.getInstance().getClipDuration());
		addText(text1);

		// create progress bar
		progressLabel = new ImageLabel(progressBar.getImage());
		progressBar.draw();
		add(progressLabel);

		if (text2 != null && text2.length() != 0) {
			addText(text2);
		}
		SavePanelKeyListener listener = new SavePanelKeyListener();
		setLayoutManager(null);
		setSoftKeyListener(listener);
		PhoneSystem.setAttribute(8, 1);
		setKeyListener(listener);
	}

	public void updateProgress(long position) {
		// The image is set again after each position change so the label shows the newly drawn
		// bar.
		progressBar.setPosition(position);
		progressLabel.setImage(progressBar.getImage());
		progressBar.draw();
		Logger.log(Logger.COMMON, "SavePanel.updateProgressBar(pos: "
				+ position + "");
	}

	/**
	 * Returns the kind given at construction
	 * 
	 * @return the panel kind
	 */
	public byte getKind() {
		return kind;
	}

	public static Describable getLeftAction(SavePanel panel) {
		return panel.leftAction;
	}

	public static Describable getRightAction(SavePanel panel) {
		return panel.rightAction;
	}

	public void setRightAction(Describable rightAction) {
		this.rightAction = rightAction;
		// Label slot 1 matches key 1 in softKeyReleased, which runs this same action.
		setSoftLabel(1, rightAction.getName());
	}

	class SavePanelKeyListener implements SoftKeyListener, KeyListener {
		public void softKeyPressed(int key) {
		}

		public void softKeyReleased(int key) {
			if (key == 0) {
				if (SavePanel.getLeftAction(SavePanel.this) != null) {
					SavePanel.getLeftAction(SavePanel.this).perform();
				}
			} else if (key == 1) {
				if (SavePanel.getRightAction(SavePanel.this) != null) {
					Logger.log(Logger.COMMON, "RSK (cancel) was released");
					SavePanel.getRightAction(SavePanel.this).perform();
				}
			}
		}

		public void keyPressed(Panel component, int keyCode) {
		}

		public void keyReleased(Panel component, int keyCode) {
			if (keyCode == 32) {
				// only when the right action is the cancel action
				if (SavePanel.getRightAction(SavePanel.this) != null
						&& SavePanel.getRightAction(SavePanel.this).getName() == UiStrings.cancel) {
					Logger.log(Logger.COMMON, "CLR was released");
					SavePanel.getRightAction(SavePanel.this).perform();
				}
			}
		}
	}
}
