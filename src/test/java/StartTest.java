/*
 * Launches the editor on the sample clip in a temporary root and checks that the first screen is
 * the operations list, with the cursor on Extract clip and Set preview offered.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starting on a clip shows the operations menu. */
public class StartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void startOnTheSampleClipShowsTheOperationsMenu() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		String screen = handset.screen();
		assertTrue(screen, screen.contains("ItemListPanel"));
		assertTrue(screen, screen.contains("> Extract clip"));
		assertTrue(screen, screen.contains("Set preview"));
		// Showing the menu must not end the application.
		assertFalse(handset.isTerminated());
	}
}
