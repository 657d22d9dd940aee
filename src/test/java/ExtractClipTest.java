/*
 * Marks points while the clip plays and picks an end before the start, which makes that end the
 * new start. The test then extracts the clip between two points and saves it, and checks the
 * length shown and the engine call of a second run.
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

/** Extracting a clip and saving it: marking points, an end point before the start, saving between points. */
public class ExtractClipTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void anEndBeforeTheStartStartsOverAndTheClipBetweenPointsIsSavedTwice() throws Exception {
		ByteArrayOutputStream log = EngineLog.capture();
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Extract clip");
		handset.perform("key UP");
		handset.perform("wait 2300");
		handset.perform("key UP");
		String screen = handset.perform("key SOFT1");
		assertTrue(screen, screen.contains("Use selected point to:"));
		// The first point picked, kept to compare with the end picked next.
		long start = LogicEngine.getInstance().getLeftTrimPoint();

		// back about one second: the seek ends playing, SOFT1 pauses, SOFT1 marks the end point
		handset.perform("choose Select end point");
		handset.perform("press LEFT");
		handset.perform("release LEFT");
		handset.perform("key SOFT1");
		// The player's position after pausing, which the next SOFT1 marks.
		long end = LogicEngine.mediaProcessor.getCurrentPosition();
		screen = handset.perform("key SOFT1");
		// An end before the start does not make a span: it becomes the left point, and the
		// one-point choices are shown again.
		assertTrue(end < start);
		assertTrue(screen, screen.contains("Use selected point to:"));
		assertEquals(end, LogicEngine.getInstance().getLeftTrimPoint());

		handset.perform("choose Select end point");
		handset.perform("key UP");
		handset.perform("wait 1500");
		handset.perform("key UP");
		screen = handset.perform("key SOFT1");
		assertTrue(screen, screen.contains("Extract clip between points"));
		// The length in the summary is the right point minus the new left point, shown in whole
		// seconds.
		long length = LogicEngine.getInstance().getRightTrimPoint() - end;
		screen = handset.perform("choose Extract clip between points");
		assertTrue(screen, screen.contains("Selected video clip will be " + length / 1000));

		handset.perform("choose Save as new file");
		handset.perform("key SOFT1");
		screen = handset.perform("wait 3000");
		assertTrue(screen, screen.contains("> Extract clip"));
		// The first saved clip takes the first free numbered name.
		assertTrue(new File(folder.getRoot(), "e/mobile/video/sample_1.3gp").isFile());

		// a second run starts with no point picked
		handset.perform("choose Extract clip");
		handset.perform("key UP");
		handset.perform("wait 2000");
		handset.perform("key UP");
		screen = handset.perform("key SOFT1");
		assertTrue(screen, screen.contains("Use selected point to:"));
		start = LogicEngine.getInstance().getLeftTrimPoint();
		handset.perform("choose Select end point");
		handset.perform("key UP");
		handset.perform("wait 1000");
		handset.perform("key UP");
		handset.perform("key SOFT1");
		end = LogicEngine.getInstance().getRightTrimPoint();
		handset.perform("choose Extract clip between points");
		handset.perform("choose Save as new file");
		handset.perform("key SOFT1");
		handset.perform("wait 3000");
		// The second run's points reach the engine unchanged, so the earlier run left no point
		// behind.
		assertTrue(log.toString().contains("trimBetween(/e/mobile/video/sample_2.3gp, " + start + ", " + end + ")"));
	}
}
