// Stand-in for androidx.activity's ComponentActivity (R8 name).
package androidx.activity;

public class m_2 extends androidx.activity.ComponentActivity {

}
