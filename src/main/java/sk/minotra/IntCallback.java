/*
 * A one-method callback that receives a single int argument.
 */
package sk.minotra;

public interface IntCallback {
  void invoke(int value);
}
