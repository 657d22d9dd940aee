/*
 * Opens Extract clip on the sample clip and presses the side volume keys past both bounds. It then
 * waits until the volume display gives way to the player's prompt.
 */
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Volume: the side keys change it within 0 to 7 and show it until 2 s after the release. */
public class VolumeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sideKeysStopAtTheBounds() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Extract clip");
		String screen = "";
		// Four SIDEUP presses reach 7, which holds only if the volume starts at 3 or more.
		for (int i = 0; i < 4; i++) screen = handset.perform("key SIDEUP");
		assertTrue(screen, screen.contains("Volume: 7"));
		// Eight SIDEDOWN presses from 7 stop at 0 with one press to spare.
		for (int i = 0; i < 8; i++) screen = handset.perform("key SIDEDOWN");
		assertTrue(screen, screen.contains("Volume: 0"));
		// A 2300 ms wait passes the 2 s display time, so the prompt returns.
		screen = handset.perform("wait 2300");
		assertTrue(screen, screen.contains("Select start point"));
	}
}
