/*
 * Single-method contract that maps a Request2 to a result object.
 */
package unnamed;

public interface Resolver {
    Object resolve(Request2 request);
}
