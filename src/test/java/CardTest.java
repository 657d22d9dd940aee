/*
 * Checks that the storage list in Save As shows microSD only while a card is inserted. It also
 * checks that removing the card after choosing it as the target shows a removal message and ends
 * the application.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The microSD card: the storage list follows it; a save to a removed card ends the application. */
public class CardTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theStorageListFollowsTheCardAndASaveToARemovedCardEnds() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Extract clip");
		handset.perform("key SOFT1");
		handset.perform("choose Extract new clip after point");
		handset.perform("choose Save as new file");
		// The name screen is showing here, so each card change rebuilds its storage list.
		assertFalse(handset.perform("card out").contains("microSD"));
		assertTrue(handset.perform("card in").contains("microSD"));
		handset.perform("choose microSD");
		handset.perform("key SOFT1");
		// The save to microSD has started, so removing the card now ends the program.
		String screen = handset.perform("card out");
		assertTrue(screen, screen.contains("microSD Removed"));
		assertTrue(screen, screen.contains("Exiting application"));
		assertTrue(handset.isTerminated());
	}
}
