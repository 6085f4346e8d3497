/*
 * Callback contract: implementers receive a Spawner through onEvent.
 */
package sk.minotra;

public interface Listener {
	public void onEvent (Spawner e);
}
