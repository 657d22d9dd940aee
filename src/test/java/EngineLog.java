import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/** What the program and the engine stand-in print, kept beside the console (each test class has its own JVM). */
final class EngineLog {
	static ByteArrayOutputStream capture() {
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public synchronized void write(int b) {
				log.write(b);
				console.write(b);
			}
		}, true));
		return log;
	}
}
