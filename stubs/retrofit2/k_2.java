// Stand-in for Retrofit's OkHttpCall (R8 name).
package retrofit2;

public class k_2 {
    public CallState e = new CallState();
}
