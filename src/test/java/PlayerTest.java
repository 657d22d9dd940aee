/*
 * Runs the player screen of Extract still and Extract clip on the five-second sample clip. Each
 * key or wait is checked against Player.state, LogicEngine.mediaProcessor's position and the soft
 * key labels on screen. The test expects state 1 while playing, 2 while paused and 0 once stopped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.LogicEngine;
import unnamed.Player;

/** Playing the clip: play, pause, seek, stop and the end of the clip on the player screen. */
public class PlayerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void playPauseSeekStopAndTheEndOfTheClip() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		String screen = handset.perform("choose Extract still");
		assertTrue(screen, screen.contains("Select frame for extraction..."));
		assertTrue(screen, screen.contains("0:00:00 / 0:00:05"));

		assertTrue(handset.perform("key UP").contains("soft1: Pause"));
		// After 1300 ms of playback the clock must have left 0:00:00.
		screen = handset.perform("wait 1300");
		assertFalse(screen, screen.contains("0:00:00 / 0:00:05"));
		assertTrue(handset.perform("key UP").contains("soft1: Select"));
		assertEquals(2, Player.state);
		long paused = LogicEngine.mediaProcessor.getCurrentPosition();

		// One RIGHT step and one LEFT step must cancel exactly, so both steps move the position by
		// the same amount.
		handset.perform("key RIGHT");
		assertTrue(LogicEngine.mediaProcessor.getCurrentPosition() > paused);
		handset.perform("key LEFT");
		assertEquals(paused, LogicEngine.mediaProcessor.getCurrentPosition());

		// DOWN stops playback and rewinds to 0.
		handset.perform("key DOWN");
		assertEquals(0, Player.state);
		assertEquals(0, LogicEngine.mediaProcessor.getCurrentPosition());

		handset.perform("key UP");
		// A 5500 ms wait outlasts the 5 s clip, so playback runs to the end and the player comes
		// back stopped, again offering Select.
		screen = handset.perform("wait 5500");
		assertEquals(0, Player.state);
		assertTrue(screen, screen.contains("soft1: Select"));

		// a held key seeks while held and playback goes on after the release
		handset.perform("key SOFT2");
		handset.perform("choose Extract clip");
		handset.perform("key UP");
		// The key is held for 700 ms and playback then runs another 300 ms. That is 1000 ms of
		// real time, yet the position must advance by at least 2000 ms, which proves the held key
		// skipped forward.
		handset.perform("press RIGHT");
		long before = LogicEngine.mediaProcessor.getCurrentPosition();
		handset.perform("wait 700");
		handset.perform("release RIGHT");
		handset.perform("wait 300");
		assertTrue(LogicEngine.mediaProcessor.getCurrentPosition() >= before + 2 * 1000);
		assertEquals(1, Player.state);

		// a stop while a seek key is held stops the player too
		handset.perform("press RIGHT");
		handset.perform("key DOWN");
		assertEquals(0, Player.state);
	}
}
