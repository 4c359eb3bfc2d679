// Stand-in for a list adapter's item-child click listener (R8 name; library internal).
package g2;

public interface c_2 {
    void k(K2.e_2<?, ?> adapter, android.view.View view, int position);
}
