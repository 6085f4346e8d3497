package sk.minotra.gfx;

/** What an Animation plays for: it is told each frame the animation shows. */
public interface Animated {
	void showFrame(int frame);
}
