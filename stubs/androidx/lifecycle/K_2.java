// Stand-in for an AndroidX lifecycle internal under its R8 name (a state holder RewardManager creates and never reads).
package androidx.lifecycle;

public class K_2 {
}
