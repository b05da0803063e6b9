/*
 * A FileProvider subclass that adds no members of its own.
 */
package im.morshed.common;

import androidx.core.content.FileProvider;

public final class KitFileProvider extends FileProvider {
}
