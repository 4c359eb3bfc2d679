// Stand-in for AndroidX lifecycle's CreationExtras (library role of MediaEventHandler; not served, or internal).
package viewmodel;

public class Extras {
}
