// Stand-in for Glide's UriLoader.LocalUriFetcherFactory (R8 name).
package O1;

public interface E_2 {
    com.bumptech.glide.load.data.e_2 j(android.net.Uri uri);
}
