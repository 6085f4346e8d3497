package sk.minotra;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The start: shows the game's canvas and runs it while the phone runs the game. */
public final class GameMidlet extends MIDlet {
	public static GameMidlet instance;

	public GameMidlet() {
		instance = this;
	}

	protected void startApp() {
		if (Display.getDisplay(this).getCurrent() == null) {
			Display.getDisplay(this).setCurrent(new GameCanvas());
		}
		GameCanvas.getInstance().start();
	}

	protected void pauseApp() {
		GameCanvas.getInstance().stop();
	}

	protected void destroyApp(boolean unconditional) {
		GameCanvas.getInstance().stop();
		GameCanvas.music.stop();
	}
}
