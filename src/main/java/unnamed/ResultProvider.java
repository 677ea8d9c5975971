/*
 * Supplies a ProvidedValue each time provide is called.
 */
package unnamed;

public interface ResultProvider {

    ProvidedValue provide();
}
