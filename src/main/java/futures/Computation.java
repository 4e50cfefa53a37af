/*
 * Maps one input object to a future result.
 */
package futures;

public interface Computation {
    promises.FutureResult apply(Object obj);
}
