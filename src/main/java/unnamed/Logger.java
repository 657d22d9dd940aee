/*
 * Console logger that prints a message prefixed with its category label, but only when that
 * category's switch is on. The category constants index both the label table and the switch table.
 */
package unnamed;

public final class Logger
{

	public final static byte COMMON = 0;
	public final static byte UI = 1;
	public final static byte MEDIAPROCESSOR = 2;
	public final static byte STORAGE = 3;
	public final static byte MEMORY = 4;
	public final static byte SEQUENCE = 5;
	public final static byte ERROR = 6;
	public final static byte OPERATION = 7;

	static private final String[] names = new String[]
	{ "COMMON", "UI", "MME COMMUNICATOR", "FILE SYSTEM", "MEMORY", "RESPONSE", "ERROR", "OPERATION" };

	// per-category output switch, indexed like names
	static private byte [] debug = {1,0,1,1,0,1,1,1};

	static public void log (byte type, String message)
	{
		// Types outside 0..7 index past both arrays. With the current switches, UI and MEMORY
		// messages are dropped.
		if ( debug[type] != (byte)0) {
			System.out.print ( names[type] );
			System.out.print(" >> ");
			System.out.println (message);
		}
	}
}
