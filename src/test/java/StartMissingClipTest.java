import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starting on a clip, its mistake: a clip that does not exist. */
public class StartMissingClipTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aMissingClipShowsCannotOpenFileAndEnds() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/missing.3gp");
		assertTrue(handset.screen(), handset.screen().contains("title: Error"));
		assertTrue(handset.screen(), handset.screen().contains("Cannot open file"));
		assertTrue(handset.isTerminated());
	}
}
