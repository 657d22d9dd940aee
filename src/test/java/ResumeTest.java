/*
 * Suspends and resumes the handset in three states of the sample clip: paused, playing and
 * recording. After each resume it checks Player.state, the playback position and the screen text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.LogicEngine;
import unnamed.Player;

/** Suspend and resume with a paused clip, a playing clip and a recording. */
public class ResumeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void pausedStaysPausedPlayingPlaysOnRecordingIsCancelled() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		handset.perform("choose Extract still");
		handset.perform("key UP");
		handset.perform("wait 1000");
		handset.perform("key UP");
		// The position is captured just before the suspend. It must be exactly the same after
		// resume, showing that nothing played in between.
		long paused = LogicEngine.mediaProcessor.getCurrentPosition();
		handset.perform("suspend");
		String screen = handset.perform("resume");
		assertEquals(2, Player.state);
		assertEquals(paused, LogicEngine.mediaProcessor.getCurrentPosition());
		assertTrue(screen, screen.contains("soft1: Select"));

		// UP starts playback again before this second suspend.
		handset.perform("key UP");
		handset.perform("suspend");
		handset.perform("resume");
		// The position is read after resume, and 600 ms later it must have moved on.
		long resumed = LogicEngine.mediaProcessor.getCurrentPosition();
		handset.perform("wait 600");
		assertEquals(1, Player.state);
		assertTrue(LogicEngine.mediaProcessor.getCurrentPosition() > resumed);

		// The same path to a running recording as in the flip test. After resume, the recorder
		// must be back at its start prompt with Cancel offered.
		handset.perform("key SOFT2");
		handset.perform("choose Record audio");
		handset.perform("choose Record new track");
		handset.perform("key SOFT1");
		handset.perform("key DOWN");
		handset.perform("suspend");
		screen = handset.perform("resume");
		assertTrue(screen, screen.contains("Press to start"));
		assertTrue(screen, screen.contains("soft2: Cancel"));
		// DOWN from that prompt must start a new recording.
		assertTrue(handset.perform("key DOWN").contains("Recording"));
	}
}
