// Stands in for the R8-named task helper to which the start hands the download engine; its
// body was not recovered, so it keeps nothing.
package services;

public class TaskUtils {
    public static void attach(Object engine) {}
}
