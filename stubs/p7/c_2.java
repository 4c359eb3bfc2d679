// Stand-in for Firebase Remote Config's ConfigContainer (R8 name; library internal).
package p7;

public class c_2 {
}
