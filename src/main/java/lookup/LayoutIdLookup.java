/*
 * Maps the root tag of each data-binding layout to its layout resource id. The table is filled
 * once, in the static initializer, when the class is first used, and is only read after that.
 * Every key has the form "layout/<name>_0", where the name matches the R.layout field it maps to.
 */
package lookup;

import com.code.app.R;
import java.util.HashMap;

/** The layouts that the app's data-binding mapper binds, by the tag that their root carries. */
public class LayoutIdLookup {
    /**
     * Static and shared by every caller; the static block below fills it before any access to the
     * class returns.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(14);

    static {
        layoutIds.put("layout/fragment_redeem_confirmation_0", R.layout.fragment_redeem_confirmation);
        layoutIds.put("layout/fragment_reward_profile_0", R.layout.fragment_reward_profile);
        layoutIds.put("layout/inc_download_item_content_0", R.layout.inc_download_item_content);
        layoutIds.put("layout/inc_download_item_content_completed_0", R.layout.inc_download_item_content_completed);
        layoutIds.put("layout/layout_download_info_0", R.layout.layout_download_info);
        layoutIds.put("layout/list_item_app_0", R.layout.list_item_app);
        layoutIds.put("layout/list_item_download_0", R.layout.list_item_download);
        layoutIds.put("layout/list_item_download_completed_0", R.layout.list_item_download_completed);
        layoutIds.put("layout/list_item_file_info_0", R.layout.list_item_file_info);
        layoutIds.put("layout/list_item_input_list_item_0", R.layout.list_item_input_list_item);
        layoutIds.put("layout/list_item_more_0", R.layout.list_item_more);
        layoutIds.put("layout/list_item_more_app_0", R.layout.list_item_more_app);
        layoutIds.put("layout/list_item_redeem_0", R.layout.list_item_redeem);
        layoutIds.put("layout/reward_buy_0", R.layout.reward_buy);
    }
}
