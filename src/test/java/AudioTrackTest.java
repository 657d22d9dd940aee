/*
 * Drives the handset through the audio operation three times: applying an existing sound and
 * leaving it, recording a new track and saving it as sample_1, then applying a sound to that clip
 * and saving it as sample_2. The captured log shows which engine calls were made with which paths,
 * and the files in the temporary folder show what was saved.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.LogicEngine;

/** Recording a new audio track, then using an existing sound; each result plays and is saved. */
public class AudioTrackTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aRecordingAndAnExistingSoundAreSavedAsNewClips() throws Exception {
		// Captures standard output so the test can search the engine calls printed during the run.
		ByteArrayOutputStream log = EngineLog.capture();
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		// The temporary edit file under the handset's root, checked while the recording plays and
		// after the save.
		File temp = new File(folder.getRoot(), "e/mobile/temp/eopu/tempeditfile.3gp");
		// the right soft key leaves the result while it plays
		handset.perform("choose Record audio");
		handset.perform("choose Use existing audio file");
		handset.perform("choose sample.amr");
		handset.perform("key SOFT1");
		handset.perform("wait 2500");
		handset.perform("key UP");
		handset.perform("key SOFT2");
		String screen = handset.perform("wait 500");
		assertTrue(screen, screen.contains("> Extract clip"));
		// Empties the log so that the later checks see only the recording and the second sound.
		log.reset();

		handset.perform("choose Record audio");
		handset.perform("choose Record new track");
		// SOFT1 answers Yes to recording. DOWN then starts it, and the log shows the live
		// recording writing into the temporary file.
		assertTrue(handset.perform("key SOFT1").contains("Press to start"));
		assertTrue(handset.perform("key DOWN").contains("Recording"));
		assertTrue(log.toString().contains("liveDubbingApply(/e/mobile/temp/eopu/tempeditfile.3gp)"));
		handset.perform("wait 1000");
		// A second DOWN ends the recording, and the result then plays with Save As on the first
		// soft key.
		screen = handset.perform("key DOWN");
		assertTrue(screen, screen.contains("soft1: Save As"));
		assertTrue(temp.isFile());
		assertTrue(handset.perform("key UP").contains("soft1: Pause"));
		handset.perform("key UP");
		handset.perform("key SOFT1");
		handset.perform("choose Save as new file");
		screen = handset.perform("key SOFT1");
		assertTrue(screen, screen.contains("> Extract clip"));
		assertTrue(new File(folder.getRoot(), "e/mobile/video/sample_1.3gp").isFile());
		// Saving as a new file removes the temporary file and makes the saved clip the new source.
		assertFalse(temp.exists());
		assertTrue(LogicEngine.getSourceFile().endsWith("sample_1.3gp"));

		handset.perform("choose Record audio");
		handset.perform("choose Use existing audio file");
		assertTrue(handset.perform("choose sample.amr").contains("Apply sample.amr as audio"));
		handset.perform("key SOFT1");
		screen = handset.perform("wait 2500");
		// The sound is added from the audio folder into the temporary file before the result
		// opens.
		assertTrue(log.toString().contains("addAudioTrack(/e/mobile/temp/eopu/tempeditfile.3gp, /e/mobile/audio/sample.amr)"));
		assertTrue(screen, screen.contains("soft1: Save As"));
		handset.perform("key SOFT1");
		handset.perform("choose Save as new file");
		handset.perform("key SOFT1");
		assertTrue(new File(folder.getRoot(), "e/mobile/video/sample_2.3gp").isFile());
	}
}
