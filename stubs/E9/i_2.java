// Stand-in for Firebase's ComponentContainer (R8 name; library internal).
package E9;

public interface i_2 {
    Object a(Class<?> type);
}
