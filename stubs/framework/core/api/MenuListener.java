/* Stand-in for the publisher's framework (framework.core.api): what listens to its menu. */
package framework.core.api;

public interface MenuListener {
}
