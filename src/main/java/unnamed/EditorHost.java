package unnamed;

public interface EditorHost
{
	public void onStart() ;

	PlayerView getEditor ();

	boolean isReady ();

}
