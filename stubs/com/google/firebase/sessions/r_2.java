// Stand-in for Firebase sessions' SessionEvent (R8 name).
package com.google.firebase.sessions;

public class r_2 {

}
