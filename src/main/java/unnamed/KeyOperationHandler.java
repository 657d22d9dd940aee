/*
 * Contract for reacting to one integer operation code per handleKey call.
 */
package unnamed;

public interface KeyOperationHandler {
    void handleKey(int keyCode);
}
