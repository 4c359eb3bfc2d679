// Stand-in for Firebase's Component (R8 name; library internal): f, its factory.
package F6;

public class b_2 {
    public e_2<?> f;
}
