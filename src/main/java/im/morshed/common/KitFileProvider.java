/*
 * A FileProviderBase subclass that adds no members of its own.
 */
package im.morshed.common;

import unnamed.FileProviderBase;

public final class KitFileProvider extends FileProviderBase {
}
