/*
 * Contract for something that reports readiness and creates a ProviderState.
 */
package unnamed;

public interface Provider
{
	ProviderState createState();

	boolean isReady();
}
