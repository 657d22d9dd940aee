/*
 * Copies a clip that has only a video track into the temporary root, then starts the editor on it.
 * It walks the operations menu with the arrow and soft keys, checking the screen text and
 * LogicEngine's current operation id after each step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.LogicEngine;

/** The operations menu on a clip with a video track only. */
public class MenuTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void deniedEntriesAreGreyedAndSkippedAndTheRightSoftKeyLeaves() throws Exception {
		// The clip must be in place before the launcher starts, because the launcher opens it on
		// start.
		Files.createDirectories(folder.getRoot().toPath().resolve("e/mobile/video"));
		Files.copy(Paths.get("src/test/resources/videoonly.3gp"), folder.getRoot().toPath().resolve("e/mobile/video/videoonly.3gp"));
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/videoonly.3gp");
		assertTrue(handset.screen(), handset.screen().contains("Delete track  (greyed)"));

		// Three DOWN presses must land on Record audio. Per the test's name, this relies on the
		// greyed Delete track entry being skipped.
		handset.perform("key DOWN");
		handset.perform("key DOWN");
		String screen = handset.perform("key DOWN");
		assertTrue(screen, screen.contains("> Record audio"));

		screen = handset.perform("key SOFT1");
		// Record audio is expected to run as operation 3.
		assertEquals(3, LogicEngine.getInstance().getCurrentOperationId());
		assertTrue(screen, screen.contains("Select source for new audio"));

		screen = handset.perform("key SOFT2");
		// Backing out resets the id to 0 and returns the cursor to the first entry.
		assertEquals(0, LogicEngine.getInstance().getCurrentOperationId());
		assertTrue(screen, screen.contains("> Extract clip"));

		// SOFT2 on the menu itself ends the application.
		handset.perform("key SOFT2");
		assertTrue(handset.isTerminated());
	}
}
