/*
 * Handles two operation codes: 107 exits through the host and 100 closes the editor; all others
 * are ignored.
 */
package unnamed;

public class SimpleKeyHandler implements KeyOperationHandler {
    public void handleKey(int code) {
        switch (code) {
            case 107:
                LogicEngine.host.exit();
                break;
                
            case 100:
                LogicEngine.editor.close();
                break;
        }
    }
}
