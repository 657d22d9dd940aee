/*
 * Drives the editor through a HandsetLauncher rooted in a JUnit temporary folder by sending text
 * commands (choose, key, flip, wait). After each flip it reads Player.state and the media
 * processor's position. All steps share one handset, so each command depends on the screen the one
 * before it left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.LogicEngine;
import unnamed.Player;

/** Closing the handset pauses playback and opening it plays on; a recording is stopped. */
public class FlipTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void closeAndOpen() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Extract clip");
		handset.perform("key UP");
		// UP has just started playback, so closing the lid here checks that playback pauses (the
		// test expects state 2).
		handset.perform("flip close");
		assertEquals(2, Player.state);
		long closed = LogicEngine.mediaProcessor.getCurrentPosition();
		// With the lid shut, half a second must not move the position. The same wait after opening
		// must move it.
		handset.perform("wait 500");
		assertEquals(closed, LogicEngine.mediaProcessor.getCurrentPosition());
		handset.perform("flip open");
		handset.perform("wait 500");
		assertEquals(1, Player.state);
		assertTrue(LogicEngine.mediaProcessor.getCurrentPosition() > closed);

		// SOFT2 leaves the player and the choices below reach the recorder. SOFT1 and then DOWN
		// start a recording, so the flip that follows interrupts it.
		handset.perform("key SOFT2");
		handset.perform("choose Record audio");
		handset.perform("choose Record new track");
		handset.perform("key SOFT1");
		handset.perform("key DOWN");
		handset.perform("flip close");
		assertEquals(0, Player.state);
		// The interrupted recording is expected to leave its temporary file under
		// e/mobile/temp/eopu in the temporary root.
		assertTrue(new File(folder.getRoot(), "e/mobile/temp/eopu/tempeditfile.3gp").isFile());
		handset.perform("flip open");
		handset.perform("key SOFT1");
		// After reopening, SOFT1 must bring back the recorder's start prompt. The screen text
		// serves as the failure message.
		assertTrue(handset.screen(), handset.screen().contains("Press to start"));
	}
}
