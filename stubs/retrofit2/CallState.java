// Stand-in for Retrofit's OkHttpCall state (the shrinker left its name out).
package retrofit2;

public class CallState {
    public boolean h() { return false; }
}
