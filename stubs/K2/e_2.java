// Stand-in for a list adapter base (R8 name; library internal): n items, a observable.
package K2;

public class e_2<A, B> {
    public java.util.List<Object> n = new java.util.ArrayList<Object>();
    public K2.f_2 a = new K2.f_2();

    public void l(int position) {}
}
