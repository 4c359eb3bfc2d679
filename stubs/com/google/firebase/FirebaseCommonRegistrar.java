// Stand-in for firebase-common's registrar (not on the build path): a, the installer name made safe.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String name) { return name.replace(' ', '_').replace('/', '_'); }
}
