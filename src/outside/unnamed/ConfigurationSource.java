/*
 * Single-method interface through which callers obtain the current ConfigSnapshot.
 */
package unnamed;

public interface ConfigurationSource {
   ConfigSnapshot getConfiguration();
}
