// Stand-in for Firebase's TransportRegistrar (datatransport, not served): no transport factory.
package com.google.firebase.datatransport;

public class TransportRegistrar {
    public static Object a(Object container) {
        return null;
    }
}
