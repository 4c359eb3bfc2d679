// Stand-in for Glide's ResourceLoader (R8 name).
package O1;

public class b_2 extends t_2 {
    public b_2(android.content.res.Resources resources, Object transcoder) {}
}
