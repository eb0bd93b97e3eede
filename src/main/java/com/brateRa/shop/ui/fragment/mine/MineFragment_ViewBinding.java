/*
 * Connects a MineFragment to the views of its inflated layout and routes 21 clickable views to
 * no-argument handler methods on the fragment. The constructor looks up each view by resource id
 * in one pass: display views go straight into the fragment's fields, and each clickable view is
 * kept in a field here and gets a debouncing listener that calls the matching fragment method.
 * unbind reverses this by nulling the fragment's fields, detaching every listener and dropping the
 * stored views. It works only once per binding, because clearing target is how a repeated call is
 * detected.
 */
package com.brateRa.shop.ui.fragment.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.brateRa.shop.R;
import com.brateRa.shop.widget.CustomScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives views and click calls; unbind sets it to null, so a null here means
   * the bindings are already released.
   */
  private MineFragment target;

  /**
   * Clickable views are held here, apart from the fragment's own fields, so unbind can still reach
   * them to remove their listeners; only btn_service is also stored on the fragment, as
   * btnService.
   */
  private View viewBtnService;

  private View viewAboutUs;

  private View viewPolicy;

  private View viewCash;

  private View viewOrder;

  private View viewOrder0;

  private View viewOrder1;

  private View viewOrder2;

  private View viewOrder3;

  private View viewHuluzi;

  private View btnWithdraw;

  private View viewWithdrawHistory;

  private View viewTutorial;

  private View viewInvite;

  private View viewLogout;

  private View icHelp;

  private View viewBrandOrder1;

  private View viewBrandOrder2;

  private View viewBrandOrder3;

  private View viewBrandOrder4;

  private View viewOrderBrand;

  /**
   * Must run on the UI thread with source as the fragment's root view; every lookup is required,
   * so a layout missing any of these ids makes the library throw, and the quoted description names
   * the field or method in that error.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view so the same instance can be both cast and
    // given a listener.
    View view;
    // topTitle is taken as a plain View with no type check, unlike the fields below, which are
    // checked against the given class.
    target.topTitle = Utils.findRequiredView(source, R.id.view_top, "field 'topTitle'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.main_tool_bar_title, "field 'tvTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.view_scrollview, "field 'scrollView'", CustomScrollView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // btn_service is looked up once and then cast, so the FrameLayout stored on the fragment and
    // the view that gets the click listener are the same object.
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'btnService' and method 'onKefuClicked'");
    target.btnService = Utils.castView(view, R.id.btn_service, "field 'btnService'", FrameLayout.class);
    viewBtnService = view;
    // The debouncing listener drops rapid repeat taps; the clicked view p0 is ignored and the
    // handler takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKefuClicked();
      }
    });
    target.coinTodayAmount = Utils.findRequiredViewAsType(source, R.id.coin_todayAmount, "field 'coinTodayAmount'", TextView.class);
    target.coinAmount = Utils.findRequiredViewAsType(source, R.id.coin_amount, "field 'coinAmount'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvExtractingAmount = Utils.findRequiredViewAsType(source, R.id.tv_extractingAmount, "field 'tvExtractingAmount'", TextView.class);
    target.tv_unconditionalBalance = Utils.findRequiredViewAsType(source, R.id.tv_unconditionalBalance, "field 'tv_unconditionalBalance'", TextView.class);
    target.tvExtractAmount = Utils.findRequiredViewAsType(source, R.id.tv_extractAmount, "field 'tvExtractAmount'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The four badge fields read ids named tv_badge_brand_order1 to 4, so the field names and ids
    // differ by the word brand.
    target.tvBadgeOrder1 = Utils.findRequiredViewAsType(source, R.id.tv_badge_brand_order1, "field 'tvBadgeOrder1'", TextView.class);
    target.tvBadgeOrder2 = Utils.findRequiredViewAsType(source, R.id.tv_badge_brand_order2, "field 'tvBadgeOrder2'", TextView.class);
    target.tvBadgeOrder3 = Utils.findRequiredViewAsType(source, R.id.tv_badge_brand_order3, "field 'tvBadgeOrder3'", TextView.class);
    target.tvBadgeOrder4 = Utils.findRequiredViewAsType(source, R.id.tv_badge_brand_order4, "field 'tvBadgeOrder4'", TextView.class);
    // From here on each view is bound only for its click; the fragment gets no field for it, and
    // the description names just the handler method.
    view = Utils.findRequiredView(source, R.id.view_about_us, "method 'gotoAboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_policy, "method 'gotoPolicy'");
    viewPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cash, "method 'gotoCash'");
    viewCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_order, "method 'gotoOrder'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_order_0, "method 'gotoOrder0'");
    viewOrder0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrder0();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_order_1, "method 'gotoOrder1'");
    viewOrder1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrder1();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_order_2, "method 'gotoOrder2'");
    viewOrder2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrder2();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_order_3, "method 'gotoOrder3'");
    viewOrder3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrder3();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_huluzi, "method 'gotoHuluzi'");
    viewHuluzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHuluzi();
      }
    });
    // btn_withdraw is held in a field named btnWithdraw here, not on the fragment, so the fragment
    // has no direct reference to this button.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'withdraw'");
    btnWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
    // The handler method is named view_withdraw_history, the same as the view id, and is called as
    // written.
    view = Utils.findRequiredView(source, R.id.view_withdraw_history, "method 'view_withdraw_history'");
    viewWithdrawHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view_withdraw_history();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tutorial, "method 'gotoTutorial'");
    viewTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoTutorial();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_invite, "method 'gotoInvite'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    // The ic_help view calls showTip, so the handler name does not follow the view id.
    view = Utils.findRequiredView(source, R.id.ic_help, "method 'showTip'");
    icHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTip();
      }
    });
    // The four brand_order ids map one to one, in order, onto gotoBrandOrder1 to gotoBrandOrder4.
    view = Utils.findRequiredView(source, R.id.brand_order_1, "method 'gotoBrandOrder1'");
    viewBrandOrder1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBrandOrder1();
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_order_2, "method 'gotoBrandOrder2'");
    viewBrandOrder2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBrandOrder2();
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_order_3, "method 'gotoBrandOrder3'");
    viewBrandOrder3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBrandOrder3();
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_order_4, "method 'gotoBrandOrder4'");
    viewBrandOrder4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBrandOrder4();
      }
    });
    // view_order_brand is bound separately from view_order and the numbered order views, and calls
    // its own handler.
    view = Utils.findRequiredView(source, R.id.view_order_brand, "method 'gotoOrderBrand'");
    viewOrderBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOrderBrand();
      }
    });
  }

  /**
   * Subclasses that override this must call it, per CallSuper; a second call throws
   * IllegalStateException instead of failing on null fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the nulling below after the field itself is
    // cleared.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other work means an exception later in this method still leaves
    // the binding marked as released.
    this.target = null;

    // The fragment's view fields are nulled so it no longer references a view hierarchy that is
    // being torn down.
    target.topTitle = null;
    target.tvTitle = null;
    target.scrollView = null;
    target.imgAvatar = null;
    target.tvUserName = null;
    target.btnService = null;
    target.coinTodayAmount = null;
    target.coinAmount = null;
    target.tvBalance = null;
    target.tvExtractingAmount = null;
    target.tv_unconditionalBalance = null;
    target.tvExtractAmount = null;
    target.banner = null;
    target.tvBadgeOrder1 = null;
    target.tvBadgeOrder2 = null;
    target.tvBadgeOrder3 = null;
    target.tvBadgeOrder4 = null;

    // Each listener is removed before its view reference is dropped, because after nulling the
    // field the view can no longer be reached, and the anonymous listener would keep holding
    // target.
    viewBtnService.setOnClickListener(null);
    viewBtnService = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
    viewCash.setOnClickListener(null);
    viewCash = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewOrder0.setOnClickListener(null);
    viewOrder0 = null;
    viewOrder1.setOnClickListener(null);
    viewOrder1 = null;
    viewOrder2.setOnClickListener(null);
    viewOrder2 = null;
    viewOrder3.setOnClickListener(null);
    viewOrder3 = null;
    viewHuluzi.setOnClickListener(null);
    viewHuluzi = null;
    btnWithdraw.setOnClickListener(null);
    btnWithdraw = null;
    viewWithdrawHistory.setOnClickListener(null);
    viewWithdrawHistory = null;
    viewTutorial.setOnClickListener(null);
    viewTutorial = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    icHelp.setOnClickListener(null);
    icHelp = null;
    viewBrandOrder1.setOnClickListener(null);
    viewBrandOrder1 = null;
    viewBrandOrder2.setOnClickListener(null);
    viewBrandOrder2 = null;
    viewBrandOrder3.setOnClickListener(null);
    viewBrandOrder3 = null;
    viewBrandOrder4.setOnClickListener(null);
    viewBrandOrder4 = null;
    viewOrderBrand.setOnClickListener(null);
    viewOrderBrand = null;
  }
}
