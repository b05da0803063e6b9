/*
 * Holds a header, an item list, a source and a label. All four are set once in the constructor and
 * never reassigned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigBundle {
   public static final int DEFAULT_FLAGS;
   public final List items;
   public final BundleHeader header;
   public final BundleSource source;
   public final String label;

   static {
      DEFAULT_FLAGS = 0;
      // Builds an unmodifiable empty list during class initialization without storing it.
      Collections.unmodifiableList(new ArrayList<>());
   }

   public ConfigBundle(BundleHeader header, List items, BundleSource source, String label) {
      this.header = header;
      this.items = items;
      this.source = source;
      this.label = label;
   }
}
