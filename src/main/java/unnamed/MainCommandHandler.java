/*
 * Prepares the editor on key code 100, which ProgressBar.draw sends to the current function at
 * clip end; other codes are ignored.
 */
package unnamed;

public class MainCommandHandler implements KeyOperationHandler {


    public void handleKey(int key) {
        switch(key){

            case 100:
                LogicEngine.editor.prepare();
                break;


            default:
                break;
        }
    }
}
