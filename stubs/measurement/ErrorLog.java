// Stand-in for Firebase measurement's error logger (the shrinker left its name out).
package measurement;

public class ErrorLog {
    public void log(String code, String message) {}
}
