// Stand-in for a library-internal class under its R8 name (Va.d_2) whose h(null) a merged completion lambda calls; no job runs through it.
package Va;

public class d_2 {
    public void h(Object cause) {}
}
