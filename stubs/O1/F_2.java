// Stand-in for Glide's UriLoader (R8 name).
package O1;

public class F_2 extends t_2 {
    public F_2(Object factory) {}
}
