// Stand-in for a value checked by Guava's checkNotNull copy (library internal).
package app.core;

public class RequiredValue {

}
