/*
 * Sends engine conflicts and errors to the handset. It checks that a conflict shows a warning and
 * leaves the menu usable, that error 11 does not end the program, and that error 5 shows its
 * message and ends it.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Engine errors: a conflict the user did not ask for warns and leaves the program usable; errors end it, but 11. */
public class EngineErrorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void conflictsWarnAndErrorsEnd() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Extract clip");
		handset.perform("key UP");
		// The conflict comes while the clip plays in Extract clip, and the user did not ask to
		// stop.
		String screen = handset.perform("engine conflict");
		assertTrue(screen, screen.contains("title: Warning"));
		assertTrue(screen, screen.contains("Error encountered."));
		// OK on the warning leads back to the operations menu.
		assertTrue(handset.perform("key SOFT1").contains("> Extract clip"));
		assertTrue(handset.perform("engine conflict").contains("title: Warning"));
		handset.perform("key SOFT1");
		// After a second warning, Extract clip starts again from its first prompt.
		assertTrue(handset.perform("choose Extract clip").contains("Select start point"));

		handset.perform("engine error 11");
		// Error 11 leaves the program running.
		assertFalse(handset.isTerminated());
		screen = handset.perform("engine error 5");
		assertTrue(screen, screen.contains("title: Error"));
		assertTrue(screen, screen.contains("Not enough resources."));
		assertTrue(handset.isTerminated());
	}
}
