// Stand-in for androidx.collection's SimpleArrayMap (R8 name).
package u;

public class e_2<K, V> {
    public V remove(Object key) { return null; }
}
