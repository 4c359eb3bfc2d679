// Stand-in for a weak-set iterator of AppCompat's delegate set (library internal).
package app.collection;

public class DelegateSetIterator {
    public DelegateSetIterator(Object set) {}
    public boolean hasNext() { return false; }
    public Object next() { return null; }
}
