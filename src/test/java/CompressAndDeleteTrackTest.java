/*
 * Compresses the clip to the small mail size and then deletes its audio track. Each result is
 * saved as a new numbered file, and the test checks the size hints, the logged engine calls and
 * the files written.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Compressing for the small i-mode mail size and deleting the audio track, each saved as a new file. */
public class CompressAndDeleteTrackTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void compressAndDeleteTrackSaveNewFiles() throws Exception {
		ByteArrayOutputStream log = EngineLog.capture();
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Compress");
		String screen = handset.perform("choose i-mode mail (small)");
		// The hint shows the estimated size without the too-large note, because the estimate is
		// within the small mode's limit.
		assertTrue(screen, screen.contains("New file size will be around 49"));
		assertFalse(screen, screen.contains("too large"));
		handset.perform("choose Save as new file");
		handset.perform("key SOFT1");
		handset.perform("wait 2500");
		// The log shows the compression written to sample_1.
		assertTrue(log.toString().contains("compressIMode(/e/mobile/video/sample_1.3gp, 290)"));
		assertTrue(new File(folder.getRoot(), "e/mobile/video/sample_1.3gp").isFile());

		handset.perform("choose Delete track");
		screen = handset.perform("choose Audio track");
		assertTrue(screen, screen.contains("New file size will be around 108"));
		handset.perform("choose Save as new file");
		handset.perform("key SOFT1");
		handset.perform("wait 2500");
		// Track 2 is the audio track, written to the next free name.
		assertTrue(log.toString().contains("removeTrack(/e/mobile/video/sample_2.3gp, 2)"));
		assertTrue(new File(folder.getRoot(), "e/mobile/video/sample_2.3gp").isFile());
		// After a save, the operations menu is shown again.
		assertTrue(handset.screen().contains("> Extract clip"));
	}
}
