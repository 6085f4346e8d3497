/* Stand-in for the publisher's framework (framework.core.api): what listens to its state. */
package framework.core.api;

public interface StateListener {
}
