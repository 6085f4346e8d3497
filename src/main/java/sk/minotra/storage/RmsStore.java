package sk.minotra.storage;

import javax.microedition.rms.RecordStore;

import sk.minotra.StateSerializer;

/** One record store holding one record: the state that its serializer writes and reads. */
public final class RmsStore {
	private String name;
	private StateSerializer serializer;

	public RmsStore(String name, StateSerializer serializer) {
		this.name = name;
		this.serializer = serializer;
	}

	public boolean exists() {
		String[] names = RecordStore.listRecordStores();
		// listRecordStores gives null when the MIDlet has no stores.
		for (int i = 0; names != null && i < names.length; ++i) {
			if (names[i].equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** Creates the store with the serializer's first state. */
	public void create() {
		// The serializer's state is set first, then written.
		serializer.reset();
		save();
	}

	public void load() {
		RecordStore store = null;
		try {
			// false: a missing store throws, is reported, and the state stays as it was.
			store = RecordStore.openRecordStore(name, false);
			// The one record is record 1, the first id a new store hands out.
			serializer.read(store.getRecord(1));
		} catch (Exception e) {
			System.out.println("Error loading " + name + ": " + e);
		}
		// Called after the catch, so it runs after any Exception.
		close(store);
	}

	public void save() {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, true);
			byte[] data = serializer.write();
			// The first save adds record 1; later saves overwrite it.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			System.out.println("Error saving " + name + ": " + e);
		}
		close(store);
	}

	/** Closes the store, when it was opened, whether its record was read or written or not. */
	private void close(RecordStore store) {
		try {
			if (store != null) {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			System.out.println("Error closing " + name + ": " + e);
		}
	}
}
