// Stand-in for Glide's ModelLoaderFactory (R8 name).
package O1;

public interface u_2 {
    t_2 j0(z_2 factory);
}
