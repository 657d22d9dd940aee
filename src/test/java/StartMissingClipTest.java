import static org.junit.Assert.assertTrue;

import com.nttdocomo.ui.IApplication;

import host.HandsetLauncher;

import java.util.Collections;

import main.IAppliVideoEditor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starting on a clip, its mistakes: a clip that does not exist, no clip named at all. */
public class StartMissingClipTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aMissingClipShowsCannotOpenFileAndEnds() throws Exception {
		HandsetLauncher handset = new HandsetLauncher(folder.getRoot(), "/e/mobile/video/missing.3gp");
		assertTrue(handset.screen(), handset.screen().contains("title: Error"));
		assertTrue(handset.screen(), handset.screen().contains("Cannot open file"));
		assertTrue(handset.isTerminated());

		// started with no parameter and no argument at all
		IApplication.hostSetup(new String[0], Collections.emptyMap());
		try {
			new IAppliVideoEditor().start();
		} catch (IApplication.Terminated e) {
		}
		assertTrue(handset.isTerminated());
	}
}
