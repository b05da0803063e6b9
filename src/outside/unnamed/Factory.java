/*
 * A single-method interface whose create takes no arguments and returns an Object.
 */
package unnamed;

public interface Factory {
    Object create();
}
