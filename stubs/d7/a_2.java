// Stand-in for Firebase's Deferred.DeferredHandler (R8 name; library internal).
package d7;

public interface a_2 {
    void g(b_2 provider);
}
