// Stand-in for Glide's MultiModelLoaderFactory (R8 name).
package O1;

public class z_2 {

}
