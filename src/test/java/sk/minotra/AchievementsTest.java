/*
 * Runs the achievement manager inside the windowless phone: events go in on the display's event
 * thread, and the checks read task flags, money, rank, the achievements screen (mode 7) and its
 * private fields through reflection. A rank's item is done only after all four of its tasks are.
 * The rank goes up once the queued tooltips have played out in real time. The rank then survives a
 * restart that reuses the record store manager.
 */
package sk.minotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sk.minotra.geom.Rectangle;
import sk.minotra.pickups.ItemPickup;

public class AchievementsTest {

	/**
	 * The money sum 1000 + 4 * 50 + 200 reads as a starting 1000, four task payouts of 50 and the
	 * rank's 200, so 1050 follows the first task alone.
	 */
	@Test
	public void rankOneTasksCompletePayAndShowTheirTooltipThenRankTwoShowsAndOutlivesARestart() throws Exception {
		Phone phone = new Phone();
		phone.chooseLanguage(new int[0]);
		AchievementManager achievements = phone.canvas.achievements;
		Inventory inventory = phone.canvas.inventory;
		phone.run(() -> achievements.onEvent(GameEvent.SURVIVE_DAYS, 5, null));
		phone.frames(1);
		assertEquals(1, achievements.itemAt(0, 1).done);
		assertEquals(1050, inventory.money);
		assertTrue(((Boolean) Phone.field(achievements, "active")).booleanValue());
		// The static pickup count is set by hand before the event of type 0 is fired, and the next
		// check expects task 2 done.
		ItemPickup.collectedCount = 15;
		phone.run(() -> achievements.onEvent(0, 1, null));
		assertEquals(1, achievements.itemAt(0, 2).done);
		phone.run(() -> achievements.onEvent(GameEvent.KILL_WITH_WEAPON, 50, new ItemPickup(0)));
		assertEquals(1, achievements.itemAt(0, 3).done);
		assertTrue(achievements.currentItem().done != 1);
		// Stage.level is static and shared, so it is raised to 1 only around the DEFEND_DAY event
		// and then put back.
		Stage.level = 1;
		phone.run(() -> achievements.onEvent(GameEvent.DEFEND_DAY, 1, null));
		Stage.level = 0;
		assertEquals(1, achievements.currentItem().done);
		assertEquals(1000 + 4 * 50 + 200, inventory.money);
		// five tooltips, each held four seconds
		for (long end = System.currentTimeMillis() + 60000; achievements.currentRank == 0 && System.currentTimeMillis() < end;) {
			phone.frames(1);
			Thread.sleep(10);
		}
		assertEquals(1, achievements.currentRank);
		// the last queued tooltip, the rank's, showed the rank's own reward
		assertEquals("200", new String((char[]) Phone.field(achievements, "valueText")));
		// 56 then 53 (MIDP's keys 8 and 5) open the achievements screen from the menu, as the
		// tests below also do.
		phone.press(56);
		phone.press(53);
		phone.framesUntil(7);
		assertEquals("RANK 2: ", new String((char[]) Phone.field(phone.screen(7), "rankTitle")));
		assertEquals("0/4", new String((char[]) Phone.field(phone.screen(7), "scoreText")));

		// A new phone over the same record store manager stands for a restart with the saved data
		// kept.
		Phone restarted = new Phone(phone.emulator.getRecordStoreManager());
		restarted.chooseLanguage(new int[0]);
		assertEquals(1, restarted.canvas.achievements.currentRank);
		assertEquals(GameEvent.KILL_WITH_WEAPON, restarted.canvas.achievements.itemAt(1, 1).type);
	}

	/**
	 * Kills with weapon 2 leave task 3 at 0, while 30 kills with weapon 0 count but fall short of
	 * 50, so task 4 and the rank item stay open with a progress of 1.
	 */
	@Test
	public void aTaskCountsOnlyItsOwnWeaponAndTheRankWaitsForAllFour() {
		Phone phone = new Phone();
		phone.chooseLanguage(new int[0]);
		AchievementManager achievements = phone.canvas.achievements;
		phone.run(() -> achievements.onEvent(GameEvent.KILL_WITH_WEAPON, 50, new ItemPickup(2)));
		assertEquals(0, achievements.itemAt(0, 3).progress);
		phone.run(() -> achievements.onEvent(GameEvent.KILL_WITH_WEAPON, 30, new ItemPickup(0)));
		phone.run(() -> achievements.onEvent(GameEvent.SURVIVE_DAYS, 5, null));
		phone.run(() -> achievements.onEvent(GameEvent.DEFEND_DAY, 1, null));
		assertEquals(30, achievements.itemAt(0, 3).progress);
		assertTrue(achievements.itemAt(0, 4).done != 1);
		assertEquals(1, achievements.currentItem().progress);
		assertTrue(achievements.currentItem().done != 1);
	}

	/**
	 * At 480 high the rows fit, so maxScroll is negative and a drag neither scrolls nor moves the
	 * first row from its base y.
	 */
	@Test
	public void onATallScreenTheRowsFitAndADragLeavesThemInPlace() {
		Phone phone = new Phone(null, 480);
		phone.chooseLanguage(new int[0]);
		phone.press(56);
		phone.press(53);
		phone.framesUntil(7);
		Object screen = phone.screen(7);
		assertTrue(Phone.intField(screen, "maxScroll") < 0);
		phone.run(() -> phone.canvas.pointerPressed(100, 200));
		phone.run(() -> phone.canvas.pointerDragged(100, 260));
		assertEquals(0, Phone.intField(screen, "scrollOffset"));
		assertEquals(((int[]) Phone.field(screen, "rowBaseY"))[0], ((Rectangle[]) Phone.field(screen, "rowFrames"))[0].top);
	}

	@Test
	public void theListScrollsAndPastTheLastRankThePanelSaysAllIsDone() {
		Phone phone = new Phone();
		phone.chooseLanguage(new int[0]);
		phone.press(56);
		phone.press(53);
		phone.framesUntil(7);
		Object screen = phone.screen(7);
		// Holding the key for five frames scrolls the list upward, so the offset goes negative; a
		// 100-pixel drag down then brings it back only as far as 0.
		phone.run(() -> phone.canvas.keyPressed(56));
		phone.frames(5);
		phone.run(() -> phone.canvas.keyReleased(56));
		assertTrue(Phone.intField(screen, "scrollOffset") < 0);
		phone.run(() -> phone.canvas.pointerPressed(100, 200));
		phone.run(() -> phone.canvas.pointerDragged(100, 300));
		assertEquals(0, Phone.intField(screen, "scrollOffset"));
		// -7 is the key LanguageTest also uses to go back to the menu.
		phone.press(-7);
		phone.framesUntil(3);
		// Setting the rank to rankCount marks every rank done without playing them.
		phone.canvas.achievements.currentRank = phone.canvas.achievements.rankCount;
		phone.press(56);
		phone.press(53);
		phone.framesUntil(7);
		assertFalse(phone.canvas.achievements.currentRank < phone.canvas.achievements.rankCount);
		assertEquals(7, GameCanvas.mode);

		// the last rank is saved as update() saves it; a restart keeps the record store
		phone.run(() -> phone.canvas.achievements.saveProgress());
		Phone restarted = new Phone(phone.emulator.getRecordStoreManager());
		restarted.chooseLanguage(new int[0]);
		assertEquals(3, GameCanvas.mode);
		restarted.press(56);
		restarted.press(53);
		restarted.framesUntil(7);
		assertEquals(restarted.canvas.achievements.rankCount, restarted.canvas.achievements.currentRank);
		Object panelScreen = restarted.screen(7);
		// After the 30 frames of framesUntil the panel's slide has ended, so its rest position can
		// be checked.
		Rectangle panel = (Rectangle) Phone.field(panelScreen, "allRanksRect");
		assertTrue(panel.isSlideDone());
		// the panel rests in the middle, across the width less one unit on each side
		int unit = Phone.intField(panelScreen, "unit");
		assertEquals(unit, panel.left);
		assertEquals(GameCanvas.screenWidth - 2 * unit, panel.width);
		assertEquals(GameCanvas.centerY - (panel.height >> 1), panel.top);
	}
}
