/*
 * Stand-in for the publisher's framework (framework.core.api), which can't be
 * had: it is created for the chosen language and keeps the listeners the game
 * hands it. It shows no menu of its own and calls no listener.
 */
package framework.core.api;

import javax.microedition.midlet.MIDlet;

public final class Framework {
	private MIDlet midlet;
	private int language;
	private MenuListener menuListener;
	private StateListener stateListener;

	private Framework(MIDlet midlet, int language) {
		this.midlet = midlet;
		this.language = language;
	}

	public static Framework create(MIDlet midlet, int language) {
		return new Framework(midlet, language);
	}

	public void setMenuListener(MenuListener listener) {
		menuListener = listener;
	}

	public void setStateListener(StateListener listener) {
		stateListener = listener;
	}
}
