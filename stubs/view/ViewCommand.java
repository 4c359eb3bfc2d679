// Stand-in for the accessibility view command lambda shape (AccessibilityViewCommand, as the merged class implements it).
package view;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
