package sk.minotra;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** The music, over MMAPI: the tracks are MusicConfig's. Without a sound device the game goes on silent. */
public final class Music {
	private Player player = null;

	public boolean isPlaying() {
		return player != null && player.getState() == Player.STARTED;
	}

	/** Plays the track, loops times (-1: until stopped). */
	public void play(int track, int loops) {
		// Only one player at a time.
		stop();
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(MusicConfig.trackFiles[track]), "audio/midi");
			player.realize();
			player.setLoopCount(loops);
			player.start();
		} catch (Throwable e) {
			System.out.println("No music: " + e);
			stop();
		}
	}

	public void stop() {
		if (player != null) {
			try {
				player.stop();
			} catch (Throwable e) {
			}
			player.close();
			player = null;
		}
	}
}
