/*
 * Picks frames on the sample clip, saves one as a still image and sets the clip's preview twice.
 * Each picked frame is read from LogicEngine's extraction point and looked for in the engine log
 * text that EngineLog.capture collects. The commands run in order on one handset, so every step
 * starts from the screen the last one left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.LogicEngine;

/** Extracting a still image from a picked frame, and setting the clip's preview image. */
public class StillAndPreviewTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aStillIsSavedAndThePreviewIsSetTwiceAtThePickedFrames() throws Exception {
		// Capturing starts before the launcher, so the log holds every engine call made after it.
		ByteArrayOutputStream log = EngineLog.capture();
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Extract still");
		handset.perform("key UP");
		handset.perform("wait 1000");
		handset.perform("key UP");
		assertTrue(handset.perform("key SOFT1").contains("Save selected frame as new"));
		long frame = LogicEngine.getInstance().getExtractionPoint();
		// SOFT2 backs out of the save offer and DOWN stops the player. The stop must clear the
		// extraction point to -1.
		handset.perform("key SOFT2");
		handset.perform("key DOWN");
		assertEquals(-1, LogicEngine.getInstance().getExtractionPoint());

		// One RIGHT step from the rewound position picks a frame after 0, so the picked frame must
		// be greater than 0.
		handset.perform("key RIGHT");
		handset.perform("key SOFT1");
		frame = LogicEngine.getInstance().getExtractionPoint();
		assertTrue(frame > 0);
		// SOFT1 confirms the save, and 2500 ms lets it finish and return to the menu.
		handset.perform("key SOFT1");
		handset.perform("wait 2500");
		assertTrue(handset.screen().contains("> Extract clip"));
		assertTrue(new File(folder.getRoot(), "e/mobile/picture/sample_1.jpg").isFile());
		// The log line must carry the same frame that was read after the pick, with the still
		// named sample_1.jpg under e/mobile/picture.
		assertTrue(log.toString().contains("extractStillImage(/e/mobile/picture/sample_1.jpg, " + frame + ")"));

		handset.perform("choose Set preview");
		handset.perform("choose Still frame extraction");
		handset.perform("key RIGHT");
		handset.perform("key RIGHT");
		// In the preview flow, the first SOFT1 after the steps offers Save and the second asks for
		// confirmation. The frame is read once the confirmation is showing.
		assertTrue(handset.perform("key SOFT1").contains("soft1: Save"));
		assertTrue(handset.perform("key SOFT1").contains("Save selected frame as preview"));
		frame = LogicEngine.getInstance().getExtractionPoint();
		handset.perform("key SOFT1");
		handset.perform("wait 2500");
		assertTrue(handset.screen().contains("> Extract clip"));
		assertTrue(log.toString().contains("setThumbnailByPos(/e/mobile/video/sample.3gp, " + frame + ")"));

		// a second run picks its own frame
		handset.perform("choose Set preview");
		handset.perform("choose Still frame extraction");
		handset.perform("key UP");
		handset.perform("wait 1000");
		handset.perform("key UP");
		handset.perform("key RIGHT");
		assertTrue(handset.perform("key SOFT1").contains("soft1: Save"));
		handset.perform("key SOFT1");
		frame = LogicEngine.getInstance().getExtractionPoint();
		handset.perform("key SOFT1");
		handset.perform("wait 2500");
		assertTrue(log.toString().contains("setThumbnailByPos(/e/mobile/video/sample.3gp, " + frame + ")"));
	}
}
