/*
 * Host that the logic engine uses to exit, reach the player view and check readiness.
 */
package unnamed;

public interface EditorHost
{
	public void exit() ;

	PlayerView getEditor ();

	boolean isReady ();

}
