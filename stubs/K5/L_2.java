// Stand-in for Firebase measurement's upload callback (R8 name).
package K5;

public interface L_2 {
    void g(String url, int responseCode, java.io.IOException error, byte[] body, java.util.Map<?, ?> headers);
}
