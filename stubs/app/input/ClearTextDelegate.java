// Stand-in for Material's text-field clear-text end-icon delegate (library internal).
package app.input;

import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;

    public void refreshEndIcon() {}
}
