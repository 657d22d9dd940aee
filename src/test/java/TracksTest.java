import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Deleting a track: only the tracks the clip has are offered (a clip with video and a ticker track, no audio). */
public class TracksTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aClipWithoutAudioOffersOnlyItsVideoTrack() throws Exception {
		Files.createDirectories(folder.getRoot().toPath().resolve("e/mobile/video"));
		Files.copy(Paths.get("src/test/resources/videoticker.3gp"), folder.getRoot().toPath().resolve("e/mobile/video/videoticker.3gp"));
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/videoticker.3gp");
		String screen = handset.perform("choose Delete track");
		assertTrue(screen, screen.contains("[button] Video track"));
		assertFalse(screen, screen.contains("Audio track"));
	}
}
