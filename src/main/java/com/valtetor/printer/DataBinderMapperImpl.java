/*
 * Maps the app's layout resources to the binding classes that wrap inflated views, and back from
 * view tags to layouts. A layout resource ID is first turned into a small local constant through a
 * sparse lookup table. A switch on that constant checks the root view's tag and builds the
 * matching binding. Two lazily loaded holder tables give the reverse lookups: tag string to layout
 * ID, and numeric property ID to property name. The local constants, the switch cases, the
 * expected tag strings and both tables all have to agree for a layout to bind.
 */
package com.valtetor.printer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtetor.printer.databinding.AdapterItemImagePreviewBindingImpl;
import com.valtetor.printer.databinding.ComponentGuidePageBindingImpl;
import com.valtetor.printer.databinding.ComponentStatusBarBindingImpl;
import com.valtetor.printer.databinding.DialogSimpleBindingImpl;
import com.valtetor.printer.databinding.FragmentSettingInfoBindingImpl;
import com.valtetor.printer.databinding.FragmentSettingSetBindingImpl;
import com.valtetor.printer.databinding.FragmentSettingUpdateBindingImpl;
import com.valtetor.printer.databinding.FragmentSettingUserBindingImpl;
import com.valtetor.printer.databinding.ItemImageBindingImpl;
import com.valtetor.printer.databinding.ItemPhotoTabBindingImpl;
import com.valtetor.printer.databinding.ItemScanResultBindingImpl;
import com.valtetor.printer.databinding.ItemSettingTabBindingImpl;
import com.valtetor.printer.databinding.ItemStickerBindingImpl;
import com.valtetor.printer.databinding.LayoutGuidePageBindingImpl;
import com.valtetor.printer.databinding.LayoutPhotoPageBindingImpl;
import com.valtetor.printer.databinding.MergeResourceStateWithMsgBindingImpl;
import com.valtetor.printer.databinding.UiActivateDeviceBindingImpl;
import com.valtetor.printer.databinding.UiCropBindingImpl;
import com.valtetor.printer.databinding.UiDeviceTypeSelectionBindingImpl;
import com.valtetor.printer.databinding.UiForgetPasswordBindingImpl;
import com.valtetor.printer.databinding.UiGuideBindingImpl;
import com.valtetor.printer.databinding.UiLoginBindingImpl;
import com.valtetor.printer.databinding.UiPrintPreviewBindingImpl;
import com.valtetor.printer.databinding.UiSettingBindingImpl;
import com.valtetor.printer.databinding.UiSetupNetBindingImpl;
import com.valtetor.printer.databinding.UiSignUpBindingImpl;
import com.valtetor.printer.databinding.UiSpeedTestBindingImpl;
import com.valtetor.printer.databinding.UiStickerManagerBindingImpl;
import com.valtetor.printer.databinding.UiVisitorLoginBindingImpl;
import com.valtetor.printer.databinding.V2ActivityAboutBindingImpl;
import com.valtetor.printer.databinding.V2ActivityBaseBindingImpl;
import com.valtetor.printer.databinding.V2ActivityCompleteBarCodeInfoBindingImpl;
import com.valtetor.printer.databinding.V2ActivityFileBindingImpl;
import com.valtetor.printer.databinding.V2ActivityMainBindingImpl;
import com.valtetor.printer.databinding.V2ActivityPhotoBindingImpl;
import com.valtetor.printer.databinding.V2ActivitySettingBindingImpl;
import com.valtetor.printer.databinding.V3ActivityMainBindingImpl;
import com.valtetor.printer.databinding.V3ActivityTestBindingImpl;
import com.valtetor.printer.databinding.V3InputviewBarcodeBindingImpl;
import com.valtetor.printer.databinding.V3InputviewQrcodeBindingImpl;
import com.valtetor.printer.databinding.V3InputviewTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method keeps the same contract: unknown IDs give null or 0 instead of an exception. A known
 * layout whose root tag is missing or different makes the method throw, so inflating it with the
 * wrong root fails fast.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants run densely from 1 to 41, one per layout. None may be 0, because 0 is what
   * the sparse table returns for a layout it does not know.
   */
  private static final int LAYOUT_ADAPTERITEMIMAGEPREVIEW = 1;

  private static final int LAYOUT_COMPONENTGUIDEPAGE = 2;

  private static final int LAYOUT_COMPONENTSTATUSBAR = 3;

  private static final int LAYOUT_DIALOGSIMPLE = 4;

  private static final int LAYOUT_FRAGMENTSETTINGINFO = 5;

  private static final int LAYOUT_FRAGMENTSETTINGSET = 6;

  private static final int LAYOUT_FRAGMENTSETTINGUPDATE = 7;

  private static final int LAYOUT_FRAGMENTSETTINGUSER = 8;

  private static final int LAYOUT_ITEMIMAGE = 9;

  private static final int LAYOUT_ITEMPHOTOTAB = 10;

  private static final int LAYOUT_ITEMSCANRESULT = 11;

  private static final int LAYOUT_ITEMSETTINGTAB = 12;

  private static final int LAYOUT_ITEMSTICKER = 13;

  private static final int LAYOUT_LAYOUTGUIDEPAGE = 14;

  private static final int LAYOUT_LAYOUTPHOTOPAGE = 15;

  private static final int LAYOUT_MERGERESOURCESTATEWITHMSG = 16;

  private static final int LAYOUT_UIACTIVATEDEVICE = 17;

  private static final int LAYOUT_UICROP = 18;

  private static final int LAYOUT_UIDEVICETYPESELECTION = 19;

  private static final int LAYOUT_UIFORGETPASSWORD = 20;

  private static final int LAYOUT_UIGUIDE = 21;

  private static final int LAYOUT_UILOGIN = 22;

  private static final int LAYOUT_UIPRINTPREVIEW = 23;

  private static final int LAYOUT_UISETTING = 24;

  private static final int LAYOUT_UISETUPNET = 25;

  private static final int LAYOUT_UISIGNUP = 26;

  private static final int LAYOUT_UISPEEDTEST = 27;

  private static final int LAYOUT_UISTICKERMANAGER = 28;

  private static final int LAYOUT_UIVISITORLOGIN = 29;

  private static final int LAYOUT_V2ACTIVITYABOUT = 30;

  private static final int LAYOUT_V2ACTIVITYBASE = 31;

  private static final int LAYOUT_V2ACTIVITYCOMPLETEBARCODEINFO = 32;

  private static final int LAYOUT_V2ACTIVITYFILE = 33;

  private static final int LAYOUT_V2ACTIVITYMAIN = 34;

  private static final int LAYOUT_V2ACTIVITYPHOTO = 35;

  private static final int LAYOUT_V2ACTIVITYSETTING = 36;

  private static final int LAYOUT_V3ACTIVITYMAIN = 37;

  private static final int LAYOUT_V3ACTIVITYTEST = 38;

  private static final int LAYOUT_V3INPUTVIEWBARCODE = 39;

  private static final int LAYOUT_V3INPUTVIEWQRCODE = 40;

  private static final int LAYOUT_V3INPUTVIEWTEXT = 41;

  /**
   * Built once when the class loads and only read afterwards. It holds the 41 layout-to-constant
   * pairs filled in below, which is the capacity hint passed here. Its keys are the app's resource
   * IDs, so a layout missing from this table can never reach the switch in either getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Each put links one R.layout resource to its local constant. A new bindable layout needs a
    // line here, a case in the switch, and a tag entry in InnerLayoutIdLookup, or it will quietly
    // bind as null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_item_image_preview, LAYOUT_ADAPTERITEMIMAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_guide_page, LAYOUT_COMPONENTGUIDEPAGE);
    // This layout's binding is built from a View array. It is one of only two layouts the array
    // form of getDataBinder accepts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_status_bar, LAYOUT_COMPONENTSTATUSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple, LAYOUT_DIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_info, LAYOUT_FRAGMENTSETTINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_set, LAYOUT_FRAGMENTSETTINGSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_update, LAYOUT_FRAGMENTSETTINGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_user, LAYOUT_FRAGMENTSETTINGUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_photo_tab, LAYOUT_ITEMPHOTOTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan_result, LAYOUT_ITEMSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_tab, LAYOUT_ITEMSETTINGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sticker, LAYOUT_ITEMSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guide_page, LAYOUT_LAYOUTGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_photo_page, LAYOUT_LAYOUTPHOTOPAGE);
    // Like component_status_bar, this entry is reached from both getDataBinder methods; its
    // binding constructor takes a View array.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.merge_resource_state_with_msg, LAYOUT_MERGERESOURCESTATEWITHMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_activate_device, LAYOUT_UIACTIVATEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_crop, LAYOUT_UICROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_device_type_selection, LAYOUT_UIDEVICETYPESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_forget_password, LAYOUT_UIFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_guide, LAYOUT_UIGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_login, LAYOUT_UILOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_print_preview, LAYOUT_UIPRINTPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_setting, LAYOUT_UISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_setup_net, LAYOUT_UISETUPNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_sign_up, LAYOUT_UISIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_speed_test, LAYOUT_UISPEEDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_sticker_manager, LAYOUT_UISTICKERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_visitor_login, LAYOUT_UIVISITORLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_about, LAYOUT_V2ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_base, LAYOUT_V2ACTIVITYBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_complete_bar_code_info, LAYOUT_V2ACTIVITYCOMPLETEBARCODEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_file, LAYOUT_V2ACTIVITYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_main, LAYOUT_V2ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_photo, LAYOUT_V2ACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v2_activity_setting, LAYOUT_V2ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v3_activity_main, LAYOUT_V3ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v3_activity_test, LAYOUT_V3ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v3_inputview_barcode, LAYOUT_V3INPUTVIEWBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v3_inputview_qrcode, LAYOUT_V3INPUTVIEWQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v3_inputview_text, LAYOUT_V3INPUTVIEWTEXT);
  }

  /**
   * Binds a single root view for the given layout resource. It returns null when the layout ID is
   * not in the lookup table, and otherwise returns a new binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so an unknown layoutId yields 0 here rather
    // than an exception. For example, R.layout.ui_crop yields 18, which is LAYOUT_UICROP.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive constants are valid, so this test is what separates layouts this mapper owns
    // from every other ID. For any other ID the method skips the tag check entirely and falls
    // through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A view from an unrelated
      // layout with no tag therefore gives null, not an exception.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is treated as a hard error before the switch
      // runs. Every case below relies on a non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case has the same shape: compare the tag with the one expected string, build the
      // binding on a match, otherwise throw. The switch has no default, but every local constant
      // from 1 to 41 has a case, so a positive value always returns or throws inside it.
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTERITEMIMAGEPREVIEW: {
          // The string literal is the receiver of equals, so a tag of any other type simply fails
          // the comparison instead of throwing a ClassCastException. The "_0" suffix must match
          // the key stored for this layout in InnerLayoutIdLookup.
          if ("layout/adapter_item_image_preview_0".equals(tag)) {
            return new AdapterItemImagePreviewBindingImpl(component, view);
          }
          // The exception names the layout and includes the received tag. For example, a view from
          // ui_login passed with layoutId item_image reports "layout/ui_login_0", which shows
          // which inflation supplied the wrong view.
          throw new IllegalArgumentException("The tag for adapter_item_image_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTGUIDEPAGE: {
          if ("layout/component_guide_page_0".equals(tag)) {
            return new ComponentGuidePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPONENTSTATUSBAR: {
          if ("layout/component_status_bar_0".equals(tag)) {
            // This binding's constructor takes an array of root views. The single view is wrapped
            // in a one-element array so that both getDataBinder paths build it the same way.
            return new ComponentStatusBarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for component_status_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLE: {
          if ("layout/dialog_simple_0".equals(tag)) {
            return new DialogSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGINFO: {
          if ("layout/fragment_setting_info_0".equals(tag)) {
            return new FragmentSettingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSET: {
          if ("layout/fragment_setting_set_0".equals(tag)) {
            return new FragmentSettingSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_set is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGUPDATE: {
          if ("layout/fragment_setting_update_0".equals(tag)) {
            return new FragmentSettingUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGUSER: {
          if ("layout/fragment_setting_user_0".equals(tag)) {
            return new FragmentSettingUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOTAB: {
          if ("layout/item_photo_tab_0".equals(tag)) {
            return new ItemPhotoTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCANRESULT: {
          if ("layout/item_scan_result_0".equals(tag)) {
            return new ItemScanResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scan_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGTAB: {
          if ("layout/item_setting_tab_0".equals(tag)) {
            return new ItemSettingTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKER: {
          if ("layout/item_sticker_0".equals(tag)) {
            return new ItemStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGUIDEPAGE: {
          if ("layout/layout_guide_page_0".equals(tag)) {
            return new LayoutGuidePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPHOTOPAGE: {
          if ("layout/layout_photo_page_0".equals(tag)) {
            return new LayoutPhotoPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_photo_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MERGERESOURCESTATEWITHMSG: {
          if ("layout/merge_resource_state_with_msg_0".equals(tag)) {
            // As with component_status_bar, the lone root is wrapped in a one-element array to fit
            // the array-based constructor that the other getDataBinder also calls.
            return new MergeResourceStateWithMsgBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for merge_resource_state_with_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_UIACTIVATEDEVICE: {
          if ("layout/ui_activate_device_0".equals(tag)) {
            return new UiActivateDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_activate_device is invalid. Received: " + tag);
        }
        case  LAYOUT_UICROP: {
          if ("layout/ui_crop_0".equals(tag)) {
            // Traced example: layoutId R.layout.ui_crop gives 18, the case matches LAYOUT_UICROP,
            // and tag "layout/ui_crop_0" passes the check. A new UiCropBindingImpl is returned;
            // any other non-null tag reaches the throw below.
            return new UiCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_UIDEVICETYPESELECTION: {
          if ("layout/ui_device_type_selection_0".equals(tag)) {
            return new UiDeviceTypeSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_device_type_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_UIFORGETPASSWORD: {
          if ("layout/ui_forget_password_0".equals(tag)) {
            return new UiForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_UIGUIDE: {
          if ("layout/ui_guide_0".equals(tag)) {
            return new UiGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_UILOGIN: {
          if ("layout/ui_login_0".equals(tag)) {
            return new UiLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_login is invalid. Received: " + tag);
        }
        case  LAYOUT_UIPRINTPREVIEW: {
          if ("layout/ui_print_preview_0".equals(tag)) {
            return new UiPrintPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_print_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_UISETTING: {
          if ("layout/ui_setting_0".equals(tag)) {
            return new UiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_UISETUPNET: {
          if ("layout/ui_setup_net_0".equals(tag)) {
            return new UiSetupNetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_setup_net is invalid. Received: " + tag);
        }
        case  LAYOUT_UISIGNUP: {
          if ("layout/ui_sign_up_0".equals(tag)) {
            return new UiSignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_UISPEEDTEST: {
          if ("layout/ui_speed_test_0".equals(tag)) {
            return new UiSpeedTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_speed_test is invalid. Received: " + tag);
        }
        case  LAYOUT_UISTICKERMANAGER: {
          if ("layout/ui_sticker_manager_0".equals(tag)) {
            return new UiStickerManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_sticker_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_UIVISITORLOGIN: {
          if ("layout/ui_visitor_login_0".equals(tag)) {
            return new UiVisitorLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_visitor_login is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYABOUT: {
          if ("layout/v2_activity_about_0".equals(tag)) {
            return new V2ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYBASE: {
          if ("layout/v2_activity_base_0".equals(tag)) {
            return new V2ActivityBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYCOMPLETEBARCODEINFO: {
          if ("layout/v2_activity_complete_bar_code_info_0".equals(tag)) {
            return new V2ActivityCompleteBarCodeInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_complete_bar_code_info is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYFILE: {
          if ("layout/v2_activity_file_0".equals(tag)) {
            return new V2ActivityFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_file is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYMAIN: {
          if ("layout/v2_activity_main_0".equals(tag)) {
            return new V2ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYPHOTO: {
          if ("layout/v2_activity_photo_0".equals(tag)) {
            return new V2ActivityPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_V2ACTIVITYSETTING: {
          if ("layout/v2_activity_setting_0".equals(tag)) {
            return new V2ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_V3ACTIVITYMAIN: {
          if ("layout/v3_activity_main_0".equals(tag)) {
            return new V3ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v3_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_V3ACTIVITYTEST: {
          if ("layout/v3_activity_test_0".equals(tag)) {
            return new V3ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v3_activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_V3INPUTVIEWBARCODE: {
          if ("layout/v3_inputview_barcode_0".equals(tag)) {
            return new V3InputviewBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v3_inputview_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_V3INPUTVIEWQRCODE: {
          if ("layout/v3_inputview_qrcode_0".equals(tag)) {
            return new V3InputviewQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v3_inputview_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_V3INPUTVIEWTEXT: {
          if ("layout/v3_inputview_text_0".equals(tag)) {
            return new V3InputviewTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v3_inputview_text is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID was absent from the table, since every positive constant
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Binds a layout whose inflation produced several root views. Only the two array-based layouts
   * are handled; other known layouts return null instead of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in the single-view method: an unknown layoutId gives 0 and ends at return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. The other roots in the array are handed to the
      // binding without being examined.
      final Object tag = views[0].getTag();
      // As in the single-view path, a missing tag on a known layout throws a RuntimeException,
      // even for layouts this switch does not handle.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only LAYOUT_COMPONENTSTATUSBAR and LAYOUT_MERGERESOURCESTATEWITHMSG have cases. For
      // example, ui_login maps to 22, matches no case, and leaves the switch to return null, but
      // only after its tag has passed the null check.
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTSTATUSBAR: {
          if ("layout/component_status_bar_0".equals(tag)) {
            // The whole array, not just the first view, goes to the constructor, so the binding
            // receives every root.
            return new ComponentStatusBarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for component_status_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_MERGERESOURCESTATEWITHMSG: {
          if ("layout/merge_resource_state_with_msg_0".equals(tag)) {
            return new MergeResourceStateWithMsgBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for merge_resource_state_with_msg is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layouts and for known layouts without a case in this switch.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout ID. It uses the holder table,
   * which is loaded on first use.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table, so the holder class is not loaded for it.
    if (tag == null) {
      return 0;
    }
    // Keys are the exact tag strings, including the "layout/" prefix and "_0" suffix.
    // "layout/ui_crop_0" gives R.layout.ui_crop, while "ui_crop" or "layout/ui_crop_1" gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key is turned into 0, matching the "not found" value used by the sparse layout
    // table; a found value is unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric bindable property ID into its property name using the holder table of 26
   * entries.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any ID outside 0 to 25 yields null rather
    // than throwing. ID 23 yields "vm".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call, holding one freshly created mapper from the data binding
   * base adapters library. Its capacity of 1 matches that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-ID-to-name table. As a static nested class it is initialized on first
   * access, so the table is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * The IDs are dense from 0 to 25 in alphabetical order of the names. The capacity of 26 is the
     * number of puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // ID 0 maps to "_all", placed first in the alphabetical order; the other 25 entries are
      // named properties.
      sKeys.put(0, "_all");
      sKeys.put(1, "algorithmType");
      sKeys.put(2, "algorithmValuePercent");
      sKeys.put(3, "barCodeBean");
      sKeys.put(4, "cachePdfFile");
      sKeys.put(5, "check");
      sKeys.put(6, "currentChoiceView");
      sKeys.put(7, "imgBean");
      sKeys.put(8, "inverse");
      sKeys.put(9, "isTestPrintParam");
      sKeys.put(10, "item");
      sKeys.put(11, "mirror");
      sKeys.put(12, "msg");
      sKeys.put(13, "pageIndex");
      sKeys.put(14, "pcm");
      sKeys.put(15, "progress");
      sKeys.put(16, "qrCodeBean");
      sKeys.put(17, "redDot");
      sKeys.put(18, "state");
      sKeys.put(19, "textBean");
      sKeys.put(20, "textRotate");
      sKeys.put(21, "verticalMirror");
      sKeys.put(22, "view");
      sKeys.put(23, "vm");
      sKeys.put(24, "voiceInputEnabled");
      // The highest ID is 25. Any property added to this list extends that range, and
      // convertBrIdToString returns null above it.
      sKeys.put(25, "wifiVm");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId. It is initialized lazily on first access,
   * like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * There are 41 keys, one per layout, matching the local constants. Each key is the same
     * literal that the getDataBinder switch compares against, so a tag accepted there also
     * resolves here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each entry pairs the "layout/<name>_0" tag with the R.layout resource of the same name. A
      // key that differs from the switch literal would make getLayoutId and getDataBinder disagree
      // about one layout.
      sKeys.put("layout/adapter_item_image_preview_0", R.layout.adapter_item_image_preview);
      sKeys.put("layout/component_guide_page_0", R.layout.component_guide_page);
      sKeys.put("layout/component_status_bar_0", R.layout.component_status_bar);
      sKeys.put("layout/dialog_simple_0", R.layout.dialog_simple);
      sKeys.put("layout/fragment_setting_info_0", R.layout.fragment_setting_info);
      sKeys.put("layout/fragment_setting_set_0", R.layout.fragment_setting_set);
      sKeys.put("layout/fragment_setting_update_0", R.layout.fragment_setting_update);
      sKeys.put("layout/fragment_setting_user_0", R.layout.fragment_setting_user);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_photo_tab_0", R.layout.item_photo_tab);
      sKeys.put("layout/item_scan_result_0", R.layout.item_scan_result);
      sKeys.put("layout/item_setting_tab_0", R.layout.item_setting_tab);
      sKeys.put("layout/item_sticker_0", R.layout.item_sticker);
      sKeys.put("layout/layout_guide_page_0", R.layout.layout_guide_page);
      sKeys.put("layout/layout_photo_page_0", R.layout.layout_photo_page);
      sKeys.put("layout/merge_resource_state_with_msg_0", R.layout.merge_resource_state_with_msg);
      sKeys.put("layout/ui_activate_device_0", R.layout.ui_activate_device);
      sKeys.put("layout/ui_crop_0", R.layout.ui_crop);
      sKeys.put("layout/ui_device_type_selection_0", R.layout.ui_device_type_selection);
      sKeys.put("layout/ui_forget_password_0", R.layout.ui_forget_password);
      sKeys.put("layout/ui_guide_0", R.layout.ui_guide);
      sKeys.put("layout/ui_login_0", R.layout.ui_login);
      sKeys.put("layout/ui_print_preview_0", R.layout.ui_print_preview);
      sKeys.put("layout/ui_setting_0", R.layout.ui_setting);
      sKeys.put("layout/ui_setup_net_0", R.layout.ui_setup_net);
      sKeys.put("layout/ui_sign_up_0", R.layout.ui_sign_up);
      sKeys.put("layout/ui_speed_test_0", R.layout.ui_speed_test);
      sKeys.put("layout/ui_sticker_manager_0", R.layout.ui_sticker_manager);
      sKeys.put("layout/ui_visitor_login_0", R.layout.ui_visitor_login);
      sKeys.put("layout/v2_activity_about_0", R.layout.v2_activity_about);
      sKeys.put("layout/v2_activity_base_0", R.layout.v2_activity_base);
      sKeys.put("layout/v2_activity_complete_bar_code_info_0", R.layout.v2_activity_complete_bar_code_info);
      sKeys.put("layout/v2_activity_file_0", R.layout.v2_activity_file);
      sKeys.put("layout/v2_activity_main_0", R.layout.v2_activity_main);
      sKeys.put("layout/v2_activity_photo_0", R.layout.v2_activity_photo);
      sKeys.put("layout/v2_activity_setting_0", R.layout.v2_activity_setting);
      sKeys.put("layout/v3_activity_main_0", R.layout.v3_activity_main);
      sKeys.put("layout/v3_activity_test_0", R.layout.v3_activity_test);
      sKeys.put("layout/v3_inputview_barcode_0", R.layout.v3_inputview_barcode);
      sKeys.put("layout/v3_inputview_qrcode_0", R.layout.v3_inputview_qrcode);
      // This is the last of the 41 entries; its key matches the LAYOUT_V3INPUTVIEWTEXT case in the
      // single-view getDataBinder.
      sKeys.put("layout/v3_inputview_text_0", R.layout.v3_inputview_text);
    }
  }
}
