/*
 * Exposes one shared instance of Style that adds no members.
 */
package unnamed;

public final class DefaultStyle extends Style {
    public static final DefaultStyle instance = new DefaultStyle();
}
