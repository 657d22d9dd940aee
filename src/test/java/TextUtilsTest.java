import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.TextUtils;
import unnamed.UiStrings;

/** The placeholder rule that the summaries of extracting a clip and compressing rest on, and the wrapping of the dialogs' texts. */
public class TextUtilsTest {
	@Test
	public void pastFiftyNineSecondsTheSummaryTurnsToMinutesAndSeconds() {
		String text = TextUtils.fillPlaceholder(UiStrings.selectedClipSecKb, "75", true);
		assertEquals("Selected video clip will be 1 min and 15 sec, around 40 Kb; do you want to:",
				TextUtils.fillPlaceholder(text, "40", false));
		assertEquals("Selected video clip will be 59 sec, around <KB> KB; do you want to:",
				TextUtils.fillPlaceholder(UiStrings.selectedClipSecKb, "59", true));
	}

	@Test
	public void aWordWiderThanALineKeepsAllItsLetters() {
		String word = "seasideholidaysoundtrackrecordedinaugust.amr";
		StringBuffer lines = new StringBuffer();
		for (Object line : TextUtils.wrapWords(word)) {
			lines.append(line);
		}
		assertEquals(word, lines.toString());
	}
}
