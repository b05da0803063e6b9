/*
 * Contract for turning a Firebase ComponentRegistrar into a raw component list, plus a shared
 * IntBucket.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentRegistrarSource {

    IntBucket FACTORY = new IntBucket(13);

    List getComponents(ComponentRegistrar registrar);
}
