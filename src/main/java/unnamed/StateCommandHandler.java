/*
 * Resets and then prepares the editor on key code 100; other codes are ignored. The state byte is
 * only stored and returned here.
 */
package unnamed;

public class StateCommandHandler implements KeyOperationHandler {
    private byte state;


    public void handleKey(int key) {
        switch(key){
            case 100:
                LogicEngine.editor.reset();
                LogicEngine.editor.prepare();
                break;


            default:
                break;
        }
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }
}
