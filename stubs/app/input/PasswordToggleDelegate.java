// Stand-in for Material's text-field password-toggle end-icon delegate (library internal).
package app.input;

import android.widget.EditText;

public class PasswordToggleDelegate {
    public EditText editText;

    public void refreshEndIcon() {}
}
