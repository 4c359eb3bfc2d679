// Stand-in for RecyclerView's AdapterDataObservable (R8 name; library internal).
package K2;

public class f_2 {
    public void e(int position, int count) {}

    public void c(int position, int count, Object payload) {}
}
