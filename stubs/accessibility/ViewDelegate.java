// Stands in for an AndroidX view internal (the insets animation bounds) under its renamed name.
package accessibility;

public class ViewDelegate {
}
