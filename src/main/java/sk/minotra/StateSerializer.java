/*
 * Turns one of two states into bytes and back, chosen by the constructor used. With achievements,
 * it stores the saved rank and the progress and done values of the rank's four items. Otherwise it
 * stores money, the stage level, three flags for each item in four arrays, and the positions of
 * the active and equipped items. write and read must keep the same order, since the stream carries
 * no keys or lengths.
 */
package sk.minotra;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a state to a record and reads it back: the achievements' rank and
 * the progress of its four tasks, or the player's progress in the inventory.
 */
public final class StateSerializer {
	/**
	 * Only one of these is set and the other stays null; every method branches on whether
	 * achievements is null.
	 */
	private AchievementManager achievements;
	private Inventory inventory;

	public StateSerializer(AchievementManager achievements) {
		this.achievements = achievements;
	}

	public StateSerializer(Inventory inventory) {
		this.inventory = inventory;
	}

	/** The state of a first run. */
	public void reset() {
		if (achievements != null) {
			achievements.savedRank = 0;
			achievements.progress = new int[4];
			achievements.completed = new int[4];
		}
	}

	public byte[] write() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		if (achievements != null) {
			// The current rank becomes the saved rank, and its items' values are copied into
			// progress and completed before writing; a missing item counts as 0, so the record is
			// always 4 + 4 × 8 = 36 bytes.
			achievements.savedRank = achievements.currentRank;
			out.writeInt(achievements.savedRank);
			for (int j = 1; j <= 4; ++j) {
				AchievementItem item = achievements.itemAt(achievements.currentRank, j);
				achievements.progress[j - 1] = item == null ? 0 : item.progress;
				achievements.completed[j - 1] = item == null ? 0 : item.done;
				out.writeInt(achievements.progress[j - 1]);
				out.writeInt(achievements.completed[j - 1]);
			}
		} else {
			out.writeInt(inventory.money);
			out.writeInt(Stage.level);
			writeItems(out, inventory.slots);
			writeItems(out, inventory.ammo);
			writeItems(out, inventory.armor);
			writeItems(out, inventory.shop);
			for (int i = 0; i < inventory.active.length; ++i) {
				out.writeInt(inventory.indexInSlots(inventory.active[i]));
			}
			for (int i = 0; i < inventory.equipped.length; ++i) {
				ShopItem item = inventory.equipped[i];
				// Codes each slot as -1 when empty, the ammo index when the item sits there, or
				// else 100 plus its armor index, so armor item 2 is written as 102.
				out.writeInt(item == null ? -1 : item == inventory.ammo[inventory.indexInAmmo(item)] ? inventory.indexInAmmo(item) : 100 + inventory.indexInArmor(item));
			}
		}
		return bytes.toByteArray();
	}

	private static void writeItems(DataOutputStream out, ShopItem[] items) throws IOException {
		for (int i = 0; i < items.length; ++i) {
			out.writeBoolean(items[i].owned);
			out.writeBoolean(items[i].disabled);
			out.writeBoolean(items[i].hidden);
		}
	}

	public void read(byte[] record) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		if (achievements != null) {
			achievements.savedRank = in.readInt();
			achievements.progress = new int[4];
			achievements.completed = new int[4];
			for (int j = 0; j < 4; ++j) {
				achievements.progress[j] = in.readInt();
				achievements.completed[j] = in.readInt();
			}
		} else {
			inventory.money = in.readInt();
			Stage.level = in.readInt();
			readItems(in, inventory.slots);
			readItems(in, inventory.ammo);
			readItems(in, inventory.armor);
			readItems(in, inventory.shop);
			for (int i = 0; i < inventory.active.length; ++i) {
				inventory.active[i] = inventory.slots[in.readInt()];
			}
			for (int i = 0; i < inventory.equipped.length; ++i) {
				int at = in.readInt();
				// Decodes the codes written above; the arrays must be as long as they were when
				// the record was written.
				inventory.equipped[i] = at < 0 ? null : at < 100 ? inventory.ammo[at] : inventory.armor[at - 100];
			}
		}
	}

	private static void readItems(DataInputStream in, ShopItem[] items) throws IOException {
		for (int i = 0; i < items.length; ++i) {
			items[i].owned = in.readBoolean();
			items[i].disabled = in.readBoolean();
			items[i].hidden = in.readBoolean();
		}
	}
}
