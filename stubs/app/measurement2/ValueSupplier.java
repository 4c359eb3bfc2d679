// Stand-in for measurement's value supplier interface (library internal under a readable name).
package app.measurement2;

public interface ValueSupplier {
    Object get();
}
