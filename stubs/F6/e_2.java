// Stand-in for Firebase's ComponentFactory (R8 name; library internal).
package F6;

public interface e_2<T> {
    T f(E9.i_2 container);
}
