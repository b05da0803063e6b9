/*
 * A Resolver that can also return a list of results for a key through a given function.
 */
package unnamed;

import java.util.List;

public interface MultiResolver extends Resolver {
    List resolveAll(ResolveFunction function, Object key);
}
