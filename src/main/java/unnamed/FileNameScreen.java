/*
 * Edits a file's base name for saving while its extension stays fixed, and offers a list of
 * storage devices. The constructor splits the name and builds the labels, text box and list, then
 * registers this object for component, soft-key and key events. Text-box events keep fullName in
 * step with the typed text and may open an invalid-name dialog. List events call switchStorage,
 * which writes the chosen device to LogicEngine. Soft keys and key code 32 run the Describable
 * actions installed through setLeftAction and setRightAction.
 */
package unnamed;

import com.nttdocomo.ui.Component;
import com.nttdocomo.ui.ComponentListener;
import com.nttdocomo.ui.Display;
import com.nttdocomo.ui.KeyListener;
import com.nttdocomo.ui.Label;
import com.nttdocomo.ui.ListBox;
import com.nttdocomo.ui.Panel;
import com.nttdocomo.ui.SoftKeyListener;
import com.nttdocomo.ui.TextBox;

public class FileNameScreen extends TextPanel implements ComponentListener, SoftKeyListener, KeyListener {

    // Action descriptors
    private Describable leftAction;
    /**
     * Run on release of soft key 0 and soft key 1 respectively; rightAction also runs on key code
     * 32. While a field is null, its key does nothing.
     */
    private Describable rightAction;

    // UI components
    private Label headerLabel;
    private Label footerLabel;
    private TextBox nameBox;
    private ListBox fileList;
    /**
     * The panel that the rename dialog's return item goes back to; it is set by showRenameDialog
     * and read through getOwner.
     */
    private Panel owner;
    private MenuPanel renameDialog;

    // Text state
    private String nameText;         // base name without extension
    private String fullName;         // full name with extension
    /**
     * Only seeds the text box; edits do not update it.
     */
    private String nameWithoutExtension;
    private String extension;        // file extension

    /**
     * The name must contain a '.', because a lastIndexOf result of -1 makes substring throw. For
     * "clip.3gp" the base is "clip" and the extension is ".3gp", dot included.
     */
    public FileNameScreen(String fileName){
        this.fullName= fileName;
        this.nameWithoutExtension = fullName.substring(0,fullName.lastIndexOf('.'));
        this.extension = fullName.substring(fullName.lastIndexOf('.'));
        buildLayout(nameWithoutExtension);
    }

    /** Create header, name input field, footer, and storage list. */
    private void buildLayout(String baseName) {

        // Header
        setTitle(UiStrings.saveAsTitle);

        // Name label
        headerLabel = new Label(UiStrings.fileName);
        headerLabel.setBackground(ScreenCanvas.white);
        headerLabel.setForeground(ScreenCanvas.black);
        headerLabel.setAlignment(0);
        headerLabel.setSize(Display.getWidth(), headerLabel.getHeight());
        add(headerLabel);

        // Name text field
        nameBox = new TextBox(baseName, 1, 1, 0);
        nameBox.setText(baseName);
        nameBox.setBackground(ScreenCanvas.white);
        nameBox.setForeground(ScreenCanvas.black);
        nameText = nameBox.getText();
        nameBox.setSize(Display.getWidth(), nameBox.getHeight());
        add(nameBox);

        // Storage label
        footerLabel = new Label(UiStrings.storageLocation);
        footerLabel.setBackground(ScreenCanvas.white);
        footerLabel.setForeground(ScreenCanvas.black);
        footerLabel.setAlignment(0);
        footerLabel.setSize(Display.getWidth(), footerLabel.getHeight());
        add(footerLabel);

        // Storage list
        fileList = new ListBox(5);
        fileList.setBackground(ScreenCanvas.white);
        fileList.setForeground(ScreenCanvas.black);
        fileList.setSize(Display.getWidth(), fileList.getHeight());

        // The entry order depends on the device read here. With "/b/", microSd comes first and
        // phone second. Otherwise phone comes first, and microSd is added only when
        // checkMemoryCard reports a card, so the list can have a single entry.
        if(LogicEngine.getStorageDevice().equals("/b/")) {
            Logger.log(Logger.COMMON, "File was loaded from memory card");
            fileList.append(UiStrings.microSd);
            fileList.append(UiStrings.phone);
        } else{
            Logger.log(Logger.COMMON, "File was loaded from phone memory");
            fileList.append(UiStrings.phone);
            MemoryCardManager.checkMemoryCard();
            if(MemoryCardManager.memoryCardPresent){
                Logger.log(Logger.COMMON, "Memory card present in phone");
                fileList.append(UiStrings.microSd);
            }
        }
        add(fileList);

        setComponentListener(this);
        setSoftKeyListener(this);
        setKeyListener(this);
    }

    /** @return full name with extension. */
    public String getFullName() {
        return fullName;
    }

    /** Quick check whether file name differs from the extension. */
    public boolean isRenamed() {
        // Compares the whole name with the extension alone, so the result is false only when the
        // base name is empty. For example, text that trims to "" gives fullName ".3gp", which
        // equals the extension.
        return !fullName.equals(extension);
    }

    /** Switch storage based on selected list item. */
    public void switchStorage() {

        // Reads the current device on every call. Index 0 leaves "/b/" as "/b/" and sets anything
        // else to "/e/". Index 1 turns "/b/" into "/e/" and anything else into "/b/". Other
        // indices change nothing.
        switch (fileList.getSelectedIndex()) {
            case 0:
                if (LogicEngine.getStorageDevice().equals("/b/")) {
                    LogicEngine.setStorageDevice("/b/");
                } else {
                    LogicEngine.setStorageDevice("/e/");
                }
                break;
            case 1:
                if (LogicEngine.getStorageDevice().equals("/b/")) {
                    LogicEngine.setStorageDevice("/e/");
                } else {
                    LogicEngine.setStorageDevice("/b/");
                }
                break;
        }
    }

    /**
     * The action must be non-null, since getName is called on it to label soft key 0.
     */
    public void setLeftAction(Describable action) {
        leftAction = action;
        setSoftLabel(0, action.getName());
    }

    public void setRightAction(Describable action) {
        rightAction = action;
        setSoftLabel(1, action.getName());
    }

    /** Sync file name text when text box changes, switch storage when the list changes. */
    public void componentAction(Component component, int eventType, int param) {
        // Each event re-reads the whole text, trims the outer spaces and caps it at 29 characters.
        // With 31 characters typed, the first 29 are kept and written back to the box. Text that
        // is only trimmed is not written back.
        if (component instanceof TextBox) {
            nameText = ((TextBox) component).getText();
            nameText = TextUtils.trimSpaces(nameText);

            int maxLen = 29;
            if (nameText.length() > maxLen) {
                nameText = nameText.substring(0, maxLen);
                ((TextBox) component).setText(nameText);
            }

            // fullName is rebuilt before the validity check, so after the dialog opens,
            // getFullName still returns the rejected name until the next edit. The 29-character
            // cap covers only the base name.
            fullName = nameText + extension;
            if (TextUtils.hasInvalidChars(fullName)) {
                showRenameDialog(this);
            }
        } else if (component instanceof ListBox) {

            // Storage changes as soon as the list selection changes.
            switchStorage();
        }

    }

    /** Ask user to re-name on invalid symbols */
    public void showRenameDialog(Panel parent) {

        // Each call replaces the stored owner and creates a new dialog. The owner is stored first
        // so that the return action can find it through getOwner.
        owner = parent;
        renameDialog = new MenuPanel();
        renameDialog.setTitle(UiStrings.invalidName);
        renameDialog.addText(UiStrings.invalidCharsMessage);
        renameDialog.setRightItem(new Describable() {
            public void perform() {
                Display.setCurrent(getOwner(FileNameScreen.this));
            }

            public String getName() {
                return UiStrings.returnLabel;
            }
        });

        Display.setCurrent(renameDialog);
    }

    public void softKeyPressed(int key) {
    }

    /**
     * Actions fire on release only; softKeyPressed does nothing. Keys other than 0 and 1 are
     * ignored.
     */
    public void softKeyReleased(int key) {
        if (key == 0) {
            if (leftAction != null) {
                leftAction.perform();
            }
        } else if (key == 1) {
            if (rightAction != null) {
                rightAction.perform();
            }
        }
    }

    public void keyPressed(Panel panel, int keyCode) {
    }

    public void keyReleased(Panel panel, int keyCode) {
        if (keyCode == 32) {
            if (rightAction != null) {
                rightAction.perform();
            }
        }
    }

    /**
     * Lets the anonymous return action read owner from the enclosing screen.
     */
    public static Panel getOwner(FileNameScreen object) {
        return object.owner;
    }
}
