// Stands in for a kotlinx.coroutines selects internal (a select clause and its context).
package kotlinx.coroutines.selects;

public class e_2 {
    public kotlin.coroutines.CoroutineContext c;
}
