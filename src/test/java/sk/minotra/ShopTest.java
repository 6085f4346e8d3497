/*
 * Drives the shop hub and its counters through a simulated phone: each test builds a Phone at a
 * chosen Stage.level, presses key codes, runs frames until GameCanvas reaches a mode, and reads
 * private screen fields by name. The helper hub must run before openCounter, which expects the
 * mode 8 hub screen to be showing. ShopScreen2 and GameCanvas keep state in static fields that the
 * assertions read directly. One test starts a second Phone on the first one's record store to
 * check that a purchase persists.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShopTest {

	/** From the menu into the hub, past its message of the day. */
	private static Phone hub(int level) {
		Phone phone = new Phone();
		// Stage.level is static and carries between tests, so every test sets it through this
		// helper.
		Stage.level = level;
		phone.chooseLanguage(new int[0]);
		phone.press(53);
		// Runs frames until mode 8 is reached, so that phone.screen(8) returns the hub.
		phone.framesUntil(8);
		return phone;
	}

	/** Moves the hub's selection with the keys and opens the cell's counter, past its message. */
	private static void openCounter(Phone phone, int[] moves) {
		for (int i = 0; i < moves.length; ++i) {
			phone.press(moves[i]);
		}
		phone.press(53);
		// The counter opens in mode 9 with a message first. The second press dismisses it, which
		// leaves screenState at 0, as the first test checks.
		phone.framesUntil(9);
		phone.press(53);
	}

	@Test
	public void theHubShowsItsMessageThenOpensTheDoctorAndTheBarmanAndGoesBackToTheMenu() {
		Phone phone = hub(0);
		Object hub = phone.screen(8);
		// listState is 1 while the message of the day shows, and one press drops it to 0.
		assertEquals(1, Phone.intField(hub, "listState"));
		phone.press(53);
		assertEquals(0, Phone.intField(hub, "listState"));
		openCounter(phone, new int[] {56, 54});
		assertEquals(1, ShopScreen2.shopCategory);
		assertEquals(3, ShopScreen2.lastSelected);
		assertEquals(0, Phone.intField(phone.screen(9), "screenState"));
		// Key -7 leaves the counter. Waiting for mode 8 brings the hub back before the next
		// counter is opened.
		phone.press(-7);
		phone.framesUntil(8);
		openCounter(phone, new int[] {53, 56});
		assertEquals(2, ShopScreen2.shopCategory);
		assertEquals(2, ShopScreen2.lastSelected);
		phone.press(-7);
		phone.framesUntil(8);
		phone.press(53);
		phone.press(-6);
		phone.frames(5);
		assertEquals(8, GameCanvas.mode);
		phone.press(-7);
		phone.framesUntil(3);
		assertEquals(3, GameCanvas.mode);
	}

	@Test
	public void theHubSelectionWrapsAndABoughtItemDoesNotOpen() {
		Phone phone = hub(4);
		Object hub = phone.screen(8);
		phone.press(53);
		// Each pair is a key and the selectedIndex expected after it. Three presses of 50 go 6, 3,
		// 0, wrapping below zero. Three of 56 go 1, 4, 0.
		int[][] moves = {{50, 6}, {50, 3}, {50, 0}, {56, 1}, {56, 4}, {56, 0}, {52, 6}, {54, 0}};
		for (int i = 0; i < moves.length; ++i) {
			phone.press(moves[i][0]);
			assertEquals(moves[i][1], Phone.intField(hub, "selectedIndex"));
		}
		// Equipping the type-1 ammo makes the cell reached by 56 then 54 a bought one. Pressing 53
		// there keeps mode 8 even after 40 frames.
		phone.canvas.inventory.equip(phone.canvas.inventory.findAmmoByType(ItemType.AMMO_1), false, false);
		phone.press(56);
		phone.press(54);
		phone.press(53);
		phone.frames(40);
		assertEquals(8, GameCanvas.mode);
	}

	@Test
	public void theGunsmithUpgradesTheClubThenSendsThePoorPlayerToTheStoreAndTheUpgradeOutlivesARestart() {
		Phone phone = hub(0);
		phone.press(53);
		openCounter(phone, new int[0]);
		Object counter = phone.screen(9);
		assertEquals(0, ShopScreen2.shopCategory);
		phone.press(53);
		assertEquals(1, Phone.intField(counter, "screenState"));
		phone.press(53);
		Inventory inventory = phone.canvas.inventory;
		// One upgrade takes the club to tier 1, and moneyText shows the new balance followed by a
		// space.
		assertEquals(950, inventory.money);
		assertEquals(1, Inventory.tierOf(inventory.active[0]));
		assertEquals("950 ", new String((char[]) Phone.field(counter, "moneyText")));
		// A further upgrade the money cannot cover shows ERROR_0 in screenState 3.
		phone.press(53);
		assertEquals(3, Phone.intField(counter, "screenState"));
		assertEquals(GameAssets.textData[0].getText("ERROR_0"), Phone.field(counter, "message"));
		phone.press(54);
		phone.press(53);
		assertEquals(1, Phone.intField(counter, "screenState"));
		phone.press(53);
		phone.press(53);
		phone.frames(60);
		phone.press(53);
		assertEquals(0, Phone.intField(phone.screen(9), "screenState"));

		// A new Phone on the same record store manager reloads saved data, so the money and tier
		// checked below must have been stored.
		Phone restarted = new Phone(phone.emulator.getRecordStoreManager());
		restarted.chooseLanguage(new int[0]);
		assertEquals(950, restarted.canvas.inventory.money);
		assertEquals(1, Inventory.tierOf(restarted.canvas.inventory.active[0]));
	}

	@Test
	public void aWeaponAtItsTopTierGivesErrorFour() {
		Phone phone = hub(0);
		phone.press(53);
		// After unlockAll, upgrading the first weapon is expected to give ERROR_4.
		phone.canvas.inventory.unlockAll();
		openCounter(phone, new int[0]);
		phone.press(53);
		phone.press(53);
		assertEquals(GameAssets.textData[0].getText("ERROR_4"), Phone.field(phone.screen(9), "message"));
		// OK goes back to the details the error came from
		phone.press(53);
		assertEquals(1, Phone.intField(phone.screen(9), "screenState"));
	}

	@Test
	public void theDoctorSellsAmmoClosesItsOtherTiersAndRefusesWhatCannotBeBought() {
		Phone phone = hub(4);
		phone.press(53);
		openCounter(phone, new int[] {56, 54});
		Object counter = phone.screen(9);
		Inventory inventory = phone.canvas.inventory;
		phone.press(53);
		// The purchase leaves 821, marks ammo 3 owned and equipped in slot 1, and disables ammo 2.
		// Buying it again gives ERROR_1.
		assertEquals(821, inventory.money);
		assertTrue(inventory.ammo[3].owned);
		assertTrue(inventory.ammo[2].disabled);
		assertEquals(inventory.ammo[3], inventory.equipped[1]);
		phone.press(53);
		assertEquals(GameAssets.textData[0].getText("ERROR_1"), Phone.field(counter, "message"));
		phone.press(53);
		phone.press(52);
		phone.frames(20);
		phone.press(53);
		assertEquals(GameAssets.textData[0].getText("ERROR_3"), Phone.field(counter, "message"));
		phone.press(53);
		phone.press(54);
		phone.frames(20);
		phone.press(54);
		phone.frames(20);
		assertEquals(4, ShopScreen2.lastSelected);
		Phone.field(counter, "message");
		phone.press(53);
		assertEquals(GameAssets.textData[0].getText("ERROR_3"), Phone.field(counter, "message"));
		assertEquals(821, inventory.money);
		phone.press(53);
		// markLocked on ammo 5 makes the next item refuse with ERROR_2 instead of ERROR_3.
		inventory.markLocked(inventory.ammo[5]);
		phone.press(54);
		phone.frames(20);
		phone.press(53);
		assertEquals(GameAssets.textData[0].getText("ERROR_2"), Phone.field(counter, "message"));
	}
}
