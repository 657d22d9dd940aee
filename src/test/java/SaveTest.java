/*
 * Runs Extract clip and then Save as new file or Replace existing file on the sample clip. It
 * checks the name dialog's messages, a cancel during a save to microSD, and the original file's
 * modification time after a replace.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.HandsetLauncher;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Saving a result: the name rules of "Save As", its storage, the cancel while saving and the save over the original. */
public class SaveTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void nameRulesStorageCancelAndReplace() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/sample.3gp");
		// The file that a save to microSD would write is looked for under b/mobile/video in the
		// temporary root.
		File card = new File(folder.getRoot(), "b/mobile/video");
		handset.perform("choose Extract clip");
		handset.perform("key SOFT1");
		handset.perform("choose Extract new clip up to point");
		String screen = handset.perform("choose Save as new file");
		// The proposed name is the clip's name with _1 appended.
		assertTrue(screen, screen.contains("textbox: sample_1"));

		// A name containing a colon is refused; SOFT2 closes the message.
		assertTrue(handset.perform("type a:b").contains("Invalid Name"));
		handset.perform("key SOFT2");
		// The name sample is already taken by the clip itself, so SOFT1 must report it.
		handset.perform("type sample");
		assertTrue(handset.perform("key SOFT1").contains("Filename already exists."));
		handset.perform("key SOFT2");
		handset.perform("choose microSD");
		handset.perform("type cancelled");
		handset.perform("key SOFT1");
		// SOFT2 during the save asks for confirmation, and SOFT1 accepts the cancel.
		assertTrue(handset.perform("key SOFT2").contains("Editing changes will not be"));
		screen = handset.perform("key SOFT1");
		assertTrue(screen, screen.contains("> Extract clip"));
		// Even after 2500 ms no warning may appear, and cancelled.3gp must not exist.
		handset.perform("wait 2500");
		assertFalse(handset.screen().contains("Warning"));
		assertFalse(new File(card, "cancelled.3gp").exists());

		File clip = new File(folder.getRoot(), "e/mobile/video/sample.3gp");
		// The modification time is set to 0 so that any later write shows up as a time above 0.
		assertTrue(clip.setLastModified(0));
		handset.perform("choose Extract clip");
		handset.perform("key SOFT1");
		handset.perform("choose Extract new clip after point");
		handset.perform("choose Replace existing file");
		assertTrue(handset.screen().contains("Save over original?"));
		handset.perform("key SOFT1");
		handset.perform("wait 3000");
		assertTrue(handset.screen().contains("> Extract clip"));
		assertTrue(clip.lastModified() > 0);
		// The replace must not leave its temporary file ve_media.3gp behind.
		assertFalse(new File(folder.getRoot(), "e/mobile/temp/eopu/ve_media.3gp").exists());
	}
}
