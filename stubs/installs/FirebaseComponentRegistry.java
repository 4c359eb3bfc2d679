// Stands in for FirebaseInstallations: fetch() (getId) answers a local installation id, kept in
// the app's preferences; nothing is registered over the network.
package installs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseComponentRegistry implements FirebaseComponent {
    private final Context context;

    public FirebaseComponentRegistry(Context context) {
        this.context = context;
    }

    public Task<String> fetch() {
        SharedPreferences prefs = context.getSharedPreferences("installations_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("fid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("fid", id).apply();
        }
        return Tasks.forResult(id);
    }
}
