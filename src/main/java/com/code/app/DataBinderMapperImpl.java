/*
 * Turns a layout resource id and its inflated root view into the matching ViewDataBinding for
 * fourteen layouts. getDataBinder maps the resource id to a local number through
 * INTERNAL_LAYOUT_ID_LOOKUP and checks the root view's tag against the exact string expected for
 * that layout. It then builds the binding either from the views gathered by
 * ViewDataBinding.mapBindings or through the binding class's own constructor or bind method.
 * getLayoutId goes from a tag string back to a resource id, and convertBrIdToString goes from a BR
 * id to a name, both through tables in the lookup package. collectDependencies names the base
 * adapters mapper as the only dependency.
 */
package com.code.app;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FileInfoBinding;
import app.binding.FragmentRedeemConfirmationBinding;
import app.binding.FragmentRewardProfileBinding;
import app.binding.IncDownloadItemContentBinding;
import app.binding.IncDownloadItemContentCompletedBinding;
import app.binding.LayoutDownloadInfoBinding;
import app.binding.ListInputBinding;
import app.binding.ListItemAppBinding;
import app.binding.ListItemDownloadBinding;
import app.binding.ListItemDownloadCompletedBinding;
import app.binding.ListItemMoreAppBinding;
import app.binding.ListItemRedeemBinding;
import app.binding.StatusItemBinding;
import binding.RewardBuyBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.view.download.DownloadItemView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Maps layout resource ids to their binding classes. Each supported layout gets a local number
 * from 1 to 14 so that the switch below can use constants.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These numbers are the case labels of the switch in getDataBinder and the values stored in the
   * lookup table, so each must stay distinct; two equal constants would be a duplicate case label
   * and fail to compile.
   */
  private static final int LAYOUT_FRAGMENTREDEEMCONFIRMATION = 1;

  private static final int LAYOUT_FRAGMENTREWARDPROFILE = 2;

  private static final int LAYOUT_INCDOWNLOADITEMCONTENT = 3;

  private static final int LAYOUT_INCDOWNLOADITEMCONTENTCOMPLETED = 4;

  private static final int LAYOUT_LAYOUTDOWNLOADINFO = 5;

  private static final int LAYOUT_LISTITEMAPP = 6;

  private static final int LAYOUT_LISTITEMDOWNLOAD = 7;

  private static final int LAYOUT_LISTITEMDOWNLOADCOMPLETED = 8;

  private static final int LAYOUT_LISTITEMFILEINFO = 9;

  private static final int LAYOUT_LISTITEMINPUTLISTITEM = 10;

  private static final int LAYOUT_LISTITEMMORE = 11;

  private static final int LAYOUT_LISTITEMMOREAPP = 12;

  private static final int LAYOUT_LISTITEMREDEEM = 13;

  private static final int LAYOUT_REWARDBUY = 14;

  /**
   * Capacity 14 matches the fourteen puts below. SparseIntArray.get returns 0 for a missing key,
   * which is why the local numbers start at 1: 0 means the layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Every handled layout needs a put here as well as a case below. Without the put, get returns
    // 0 and getDataBinder returns null for that layout even though its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_confirmation, LAYOUT_FRAGMENTREDEEMCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_profile, LAYOUT_FRAGMENTREWARDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_download_item_content, LAYOUT_INCDOWNLOADITEMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inc_download_item_content_completed, LAYOUT_INCDOWNLOADITEMCONTENTCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_download_info, LAYOUT_LAYOUTDOWNLOADINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_app, LAYOUT_LISTITEMAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_download, LAYOUT_LISTITEMDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_download_completed, LAYOUT_LISTITEMDOWNLOADCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_file_info, LAYOUT_LISTITEMFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_input_list_item, LAYOUT_LISTITEMINPUTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_more, LAYOUT_LISTITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_more_app, LAYOUT_LISTITEMMOREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_redeem, LAYOUT_LISTITEMREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reward_buy, LAYOUT_REWARDBUY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single mapper added, and the list is built fresh on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: layoutId R.layout.list_item_redeem looks up to 13 and selects the
   * LAYOUT_LISTITEMREDEEM case, which succeeds only if the root's tag is exactly
   * "layout/list_item_redeem_0". Any other tag throws IllegalArgumentException naming the layout,
   * a null tag throws RuntimeException, and an id outside the table returns null without reading
   * the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be handled, so views of other layouts never
      // need a tag for this mapper.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTREDEEMCONFIRMATION: {
          // equals is called on the literal, so it is false for any tag that is not this exact
          // string, including a tag meant for another layout.
          if ("layout/fragment_redeem_confirmation_0".equals(tag)) {
            // The count 7 is the array length. It must be larger than the highest index read
            // below, 6, or those reads would throw ArrayIndexOutOfBoundsException. Slot 0 is the
            // root, cast to ConstraintLayout further down.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 7, null, FragmentRedeemConfirmationBinding.sViewsWithIds);
            FrameLayout contentFrame = (FrameLayout) bindings[4];
            LottieAnimationView animationView = (LottieAnimationView) bindings[5];
            TextView firstText = (TextView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            TextView thirdText = (TextView) bindings[3];
            TextView sixthText = (TextView) bindings[6];
            // The constructor takes the frame and the first, second and third texts. The tags of
            // those texts are then cleared through the binding's fields rather than through the
            // local variables.
            FragmentRedeemConfirmationBinding binding = new FragmentRedeemConfirmationBinding(mapper, view, contentFrame, firstText, secondText, thirdText);
            // -1L sets all 64 bits, marking every tracked expression as changed so the first
            // rebind evaluates all of them.
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Once mapBindings has placed each view in the array, its marker tag is no longer
            // needed for lookup, so it is set to null; the root's tag is cleared the same way just
            // above.
            binding.firstText.setTag(null);
            binding.secondText.setTag(null);
            binding.thirdText.setTag(null);
            // Stores the binding on the root view so the root can lead back to it. This comes
            // after the tags are cleared and before invalidateAll.
            binding.setRootTag(view);
            // Schedules the first full bind; together with the all-set dirty flags, no expression
            // is skipped.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDPROFILE: {
          if ("layout/fragment_reward_profile_0".equals(tag)) {
            // Nine slots, so the highest index read is 8; as before, slot 0 is the
            // ConstraintLayout root.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 9, null, FragmentRewardProfileBinding.sViewsWithIds);
            // Each cast throws ClassCastException if the inflated view at that slot has a
            // different type, so the layout file and these indices must change together.
            AppBarLayout appBarLayout = (AppBarLayout) bindings[3];
            MaterialButton button = (MaterialButton) bindings[7];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[5];
            RecyclerView recyclerView = (RecyclerView) bindings[8];
            LottieAnimationView animationView = (LottieAnimationView) bindings[6];
            Toolbar toolbar = (Toolbar) bindings[4];
            TextView secondText = (TextView) bindings[2];
            TextView firstText = (TextView) bindings[1];
            FragmentRewardProfileBinding binding = new FragmentRewardProfileBinding(mapper, view, button, recyclerView, toolbar, secondText, firstText);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.secondText.setTag(null);
            binding.firstText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_reward_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_INCDOWNLOADITEMCONTENT: {
          if ("layout/inc_download_item_content_0".equals(tag)) {
            // Fourteen slots, indices 0 to 13. Here slot 0, the root, is itself a DownloadItemView
            // and is passed to the constructor as a field, unlike the cases whose root is only
            // cleared.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 14, null, IncDownloadItemContentBinding.sViewsWithIds);
            DownloadItemView downloadItemView = (DownloadItemView) bindings[0];
            ImageButton firstButton = (ImageButton) bindings[11];
            ImageButton secondButton = (ImageButton) bindings[12];
            ImageButton thirdButton = (ImageButton) bindings[13];
            ImageView imageView = (ImageView) bindings[3];
            AppCompatImageView iconView = (AppCompatImageView) bindings[4];
            MaterialProgressBar progressBar = (MaterialProgressBar) bindings[7];
            TextView fifthText = (TextView) bindings[5];
            TextView sixthText = (TextView) bindings[6];
            TextView tenthText = (TextView) bindings[10];
            TextView secondText = (TextView) bindings[2];
            TextView eighthText = (TextView) bindings[8];
            TextView ninthText = (TextView) bindings[9];
            TextView firstText = (TextView) bindings[1];
            IncDownloadItemContentBinding binding = new IncDownloadItemContentBinding(mapper, view, downloadItemView, imageView, iconView, secondText, firstText);
            binding.mDirtyFlags = -1L;
            // The cases for layouts 3, 5, 6, 10 and 11 make this check and cases 1, 2 and 13 do
            // not. It runs before any tag is cleared, so if it throws, the view tags are left
            // untouched.
            binding.ensureBindingComponentIsNotNull(adapters.DataBindingUtils.class);
            // The root's tag is cleared through the downloadItemView field because the root is
            // that view.
            binding.downloadItemView.setTag(null);
            binding.imageView.setTag(null);
            binding.iconView.setTag(null);
            binding.secondText.setTag(null);
            binding.firstText.setTag(null);
            // Instead of setRootTag, this case stores the binding on the root with
            // View.setTag(int, Object), keyed by the integer given here.
            view.setTag(2131362048, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for inc_download_item_content is invalid. Received: " + tag);
        }
        case  LAYOUT_INCDOWNLOADITEMCONTENTCOMPLETED: {
          if ("layout/inc_download_item_content_completed_0".equals(tag)) {
            // No mapBindings, casting or tag clearing happens here. The constructor gets only the
            // component and the root, so all view lookup for this layout is left to that class.
            return new IncDownloadItemContentCompletedBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for inc_download_item_content_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOWNLOADINFO: {
          if ("layout/layout_download_info_0".equals(tag)) {
            // With null as the id table, no views are looked up by id; seven slots cover indices 0
            // to 6.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 7, null, null);
            ImageView imageView = (ImageView) bindings[6];
            TextView firstText = (TextView) bindings[1];
            TextView thirdText = (TextView) bindings[3];
            TextView fifthText = (TextView) bindings[5];
            TextView fourthText = (TextView) bindings[4];
            TextView secondText = (TextView) bindings[2];
            // The arguments run first, third, fifth, fourth, then second text, following the
            // constructor's parameters rather than the slot numbers. Swapping two would bind texts
            // to the wrong fields with no error, since all are TextView.
            LayoutDownloadInfoBinding binding = new LayoutDownloadInfoBinding(mapper, view, imageView, firstText, thirdText, fifthText, fourthText, secondText);
            binding.mDirtyFlags = -1L;
            binding.ensureBindingComponentIsNotNull(adapters.DataBindingUtils.class);
            binding.imageView.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.firstText.setTag(null);
            binding.thirdText.setTag(null);
            binding.fifthText.setTag(null);
            binding.fourthText.setTag(null);
            binding.secondText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_download_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAPP: {
          if ("layout/list_item_app_0".equals(tag)) {
            // Six slots, so the highest index read is 5. The root in slot 0 is a LinearLayout, and
            // the cast on it below throws ClassCastException if the layout's root type changes.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 6, null, ListItemAppBinding.sViewsWithIds);
            AppCompatImageButton imageButton = (AppCompatImageButton) bindings[5];
            ImageView imageView = (ImageView) bindings[1];
            TextView thirdText = (TextView) bindings[3];
            TextView fourthText = (TextView) bindings[4];
            TextView secondText = (TextView) bindings[2];
            ListItemAppBinding binding = new ListItemAppBinding(mapper, view, imageView, thirdText, fourthText, secondText);
            binding.mDirtyFlags = -1L;
            binding.ensureBindingComponentIsNotNull(adapters.DataBindingUtils.class);
            binding.imageView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.thirdText.setTag(null);
            binding.fourthText.setTag(null);
            binding.secondText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_item_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOWNLOAD: {
          if ("layout/list_item_download_0".equals(tag)) {
            // Same delegating form as the completed download content case: the binding's
            // constructor receives the view directly.
            return new ListItemDownloadBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for list_item_download is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOWNLOADCOMPLETED: {
          if ("layout/list_item_download_completed_0".equals(tag)) {
            return new ListItemDownloadCompletedBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for list_item_download_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFILEINFO: {
          if ("layout/list_item_file_info_0".equals(tag)) {
            // The binding class FileInfoBinding does not follow the layout name
            // list_item_file_info. Only this case and the lookup entry pair the two.
            return new FileInfoBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for list_item_file_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINPUTLISTITEM: {
          if ("layout/list_item_input_list_item_0".equals(tag)) {
            // Four slots, with index 3 the highest read. This layout is bound by ListInputBinding.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 4, null, ListInputBinding.sViewsWithIds);
            ImageButton imageButton = (ImageButton) bindings[3];
            ImageView imageView = (ImageView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            ListInputBinding binding = new ListInputBinding(mapper, view, imageView, secondText);
            binding.mDirtyFlags = -1L;
            binding.ensureBindingComponentIsNotNull(adapters.DataBindingUtils.class);
            ((ImageView) binding.imageView).setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.secondText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_item_input_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMORE: {
          if ("layout/list_item_more_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 5, null, null);
            ImageView imageView = (ImageView) bindings[1];
            TextView thirdText = (TextView) bindings[3];
            TextView fourthText = (TextView) bindings[4];
            TextView secondText = (TextView) bindings[2];
            // list_item_more is bound by StatusItemBinding; five slots with no id table cover
            // indices 0 to 4.
            StatusItemBinding binding = new StatusItemBinding(mapper, view, imageView, thirdText, fourthText, secondText);
            binding.mDirtyFlags = -1L;
            binding.ensureBindingComponentIsNotNull(adapters.DataBindingUtils.class);
            binding.imageView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.thirdText.setTag(null);
            binding.fourthText.setTag(null);
            binding.secondText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMOREAPP: {
          if ("layout/list_item_more_app_0".equals(tag)) {
            return new ListItemMoreAppBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for list_item_more_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREDEEM: {
          if ("layout/list_item_redeem_0".equals(tag)) {
            // The root here is a CardView, and four slots cover indices 0 to 3.
            Object[] bindings = ViewDataBinding.mapBindings(mapper, view, 4, null, ListItemRedeemBinding.sViewsWithIds);
            TextView firstText = (TextView) bindings[1];
            TextView secondText = (TextView) bindings[2];
            TextView thirdText = (TextView) bindings[3];
            ListItemRedeemBinding binding = new ListItemRedeemBinding(mapper, view, firstText, secondText);
            binding.mDirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            binding.firstText.setTag(null);
            ((TextView) binding.secondText).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for list_item_redeem is invalid. Received: " + tag);
        }
        case  LAYOUT_REWARDBUY: {
          if ("layout/reward_buy_0".equals(tag)) {
            // Uses the static bind of RewardBuyBinding, which takes only the view, so the
            // DataBindingComponent passed to this method is not handed on.
            return RewardBuyBinding.bind(view);
          }
          throw new IllegalArgumentException("The tag for reward_buy is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any id absent from the lookup table; null tells the caller this mapper does not
    // handle the layout.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // A missing key gives a null Integer, which is checked before unboxing so no
    // NullPointerException arises.
    Integer tmpVal = lookup.LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No default applies: an id without an entry comes back as null.
    String tmpVal = lookup.BrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a handled id this method only enforces the tag rule: a
      // null tag on the first view throws, and any other tag falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
