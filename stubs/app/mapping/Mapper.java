// Stand-in for a mapping function type of the library copies (R8 name).
package app.mapping;

public interface Mapper {
    Object apply(Object t);
}
