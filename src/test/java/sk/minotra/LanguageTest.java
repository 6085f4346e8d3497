/*
 * Boots the game in the windowless phone and checks the language screen. It opens in mode 0 with
 * the hand on the first flag. A key or a tap picks a language, and the menu in mode 3 then shows
 * that language's texts. The menu opens the hub (mode 8) and the achievements (mode 7), and both
 * lead back to it.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class LanguageTest {

	@Test
	public void opensOnTheSixFlagsWithTheHandOnTheFirst() {
		Phone phone = new Phone();
		phone.frames(30);
		assertEquals(0, GameCanvas.mode);
		// Reads one pixel inside the first flag's cell and compares it with a fixed colour.
		assertEquals(0xFADCB4, phone.pixel(37 + 32 + 3, 50 + 20 + 3));
	}

	@Test
	public void rightThenFireChoosesFrenchAndShowsTheMenu() {
		Phone phone = new Phone();
		// An empty move list in chooseLanguage presses fire on the first flag, as other tests do.
		phone.chooseLanguage(new int[] {54});
		assertEquals(3, GameCanvas.mode);
		assertEquals("BOUTIQUE", GameAssets.textData[0].getText("SHOP"));
		assertEquals("OUI", GameAssets.textData[0].get(5));
		assertNotNull(phone.canvas.framework);
		assertNotNull(phone.canvas.achievements);
		assertNotNull(phone.canvas.inventory);
	}

	@Test
	public void downPastTheLastRowKeepsTheHandOnItsFlag() {
		Phone phone = new Phone();
		// Three presses of 56 (MIDP key 8) end on Spanish, so a press past the last row leaves the
		// hand where it was.
		phone.chooseLanguage(new int[] {56, 56, 56});
		assertEquals(3, GameCanvas.mode);
		assertEquals("TIENDA", GameAssets.textData[0].getText("SHOP"));
	}

	@Test
	public void aTapOnTheSlovakFlagChoosesSlovak() {
		Phone phone = new Phone();
		phone.frames(30);
		// Taps the cell one row lower and one further step down than the first flag.
		phone.tap(37 + 32, 50 + 40 + 50 + 20);
		phone.framesUntil(3);
		assertEquals(3, GameCanvas.mode);
		assertEquals("NIE", GameAssets.textData[0].get(6));
	}

	@Test
	public void theMenuOpensTheHubAndTheAchievementsAndBothComeBack() {
		Phone phone = new Phone();
		phone.chooseLanguage(new int[0]);
		phone.press(53);
		phone.framesUntil(8);
		assertEquals(8, GameCanvas.mode);
		phone.press(53); // closes the day's message
		phone.press(-7);
		phone.framesUntil(3);
		assertEquals(3, GameCanvas.mode);
		phone.tap(120, 178); // the achievements button
		phone.framesUntil(7);
		assertEquals(7, GameCanvas.mode);
		phone.press(-7);
		phone.framesUntil(3);
		assertEquals(3, GameCanvas.mode);
	}
}
