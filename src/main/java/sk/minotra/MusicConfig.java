/*
 * Static music settings: two MIDI track paths with matching flag and volume tables, starting on
 * track 1.
 */
package sk.minotra;

public final class MusicConfig {
   public static int currentTrack = 1;
   public static final String[] trackFiles = new String[]{"/game.mid", "/menu.mid"};
   public static final byte[] trackFlags = new byte[]{0, 0};
   public static final byte[] trackVolumes = new byte[]{4, 4};
}
