// Stand-in for Retrofit's Callback (R8 name).
package retrofit2;

public interface g_2 {
    void g(k_2 call, Throwable error);
    void l(k_2 call, N_2 response);
}
