/*
 * Renders the account screen. Views are bound through ButterKnife, and initData creates
 * MineFragPresenter and loads the banner once, while every onResume asks the presenter for user,
 * points, wealth and brand-order data. The presenter answers through the MineFragContract.View
 * callbacks, which fill text views, badges and the banner; the wealth model is kept so the
 * withdraw button can build its URL. Most taps open an H5 page through H5Util, but brand-order
 * taps go through the presenter, which resolves a URL and calls back getSaasOrderUrlSuccess.
 * Scrolling fades in a white title bar over the first 400 units of scroll offset.
 */
package com.brateRa.shop.ui.fragment.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseFragment;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.CoinInfoModel;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.SaasOrderUrlModel;
import com.brateRa.shop.modle.TkWealthModel;
import com.brateRa.shop.modle.UserInfoModel;
import com.brateRa.shop.ui.activity.about_us.AboutUsActivity;
import com.brateRa.shop.ui.activity.main.MainActivity;
import com.brateRa.shop.ui.activity.search_result.AdAdapter;
import com.brateRa.shop.ui.popwindow.DialogPop;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.KeFuUtil;
import com.brateRa.shop.utils.h5_util.H5Util;
import com.brateRa.shop.widget.CustomScrollView;

import java.util.List;
import java.util.Objects;

public class MineFragment extends BaseFragment implements MineFragContract.View {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.img_avatar)
    ImageView imgAvatar;

    @BindView(R.id.tv_extractingAmount)
    TextView tvExtractingAmount;

    @BindView(R.id.tv_extractAmount)
    TextView tvExtractAmount;

    @BindView(R.id.coin_amount)
    TextView coinAmount;

    @BindView(R.id.coin_todayAmount)
    TextView coinTodayAmount;

    @BindView(R.id.tv_unconditionalBalance)
    TextView tv_unconditionalBalance;

    @BindView(R.id.view_scrollview)
    CustomScrollView scrollView;

    @BindView(R.id.view_top)
    View topTitle;

    @BindView(R.id.main_tool_bar_title)
    TextView tvTitle;

    @BindView(R.id.btn_service)
    FrameLayout btnService;

    @OnClick(R.id.btn_service)
    void onKefuClicked(){
        KeFuUtil.initoKefuChat(getActivity());
    }

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_badge_brand_order1)
    TextView tvBadgeOrder1;

    @BindView(R.id.tv_badge_brand_order2)
    TextView tvBadgeOrder2;

    @BindView(R.id.tv_badge_brand_order3)
    TextView tvBadgeOrder3;

    @BindView(R.id.tv_badge_brand_order4)
    TextView tvBadgeOrder4;

    @OnClick(R.id.tv_aboutus)
    void gotoAboutUs(){
        startActivity(new Intent(getActivity(),AboutUsActivity.class));
    }

    @OnClick(R.id.tv_title_policy)
    void gotoPolicy(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/agreement","优享购用户协议");
    }

    @OnClick(R.id.tv_title_cash)
    void gotoCash(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/taoke/info?type=0","提现信息");
    }

    @OnClick({R.id.tv_order_all_mine})
    void gotoOrder(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/taoke/info?type=","我的订单");
    }

    @OnClick({R.id.tv_order_phase1_mine})
    void gotoOrder0(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/taoke/info?type=1","我的订单");
    }

    @OnClick({R.id.tv_order_phase2_mine})
    void gotoOrder1(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/taoke/info?type=2","我的订单");
    }

    @OnClick({R.id.tv_order_phase3_mine})
    void gotoOrder2(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/taoke/info?type=3","我的订单");
    }

    @OnClick({R.id.tv_order_find_mine})
    void gotoOrder3(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/taoke/find/order","找回订单");
    }

    @OnClick(R.id.tv_seeker)
    void gotoHuluzi(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/gourd/seed","我的优享籽");
    }

    @OnClick(R.id.btn_draw)
    void withdraw(){
        // Nothing happens until refreshTkWealthInfo has stored a model. After that, both
        // placeholders are filled from the stored strings; for example a balance of "12.50"
        // becomes amount=12.50 in the query.
        if(mTkWealthModel!=null){
            String url= "https://m.app.example/taoke/withdraw?amount=${amount}&unconditionalBalance=${unconditionalBalance}"
                    .replace("${amount}",mTkWealthModel.getBalance())
                    .replace("${unconditionalBalance}",mTkWealthModel.getUnconditionalBalance());
            H5Util.gotoCommonH5Activity(getActivity(),url,"提现");
        }
    }

    @OnClick(R.id.view_withdraw_history)
    void view_withdraw_history(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/taoke/withdraw/history","累计提现");
    }

    @OnClick(R.id.tv_tutorial)
    void gotoTutorial(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/tutorial","新手教程");
    }

    @OnClick(R.id.tv_title_invite)
    void gotoInvite(){
        H5Util.gotoCommonH5Activity(getActivity(), "https://m.app.example/shareFriend","邀请好友");
    }

    @OnClick(R.id.btn_tv_logout)
    void logout(){
        // The dialog can't be dismissed with back or an outside touch, so the user must choose.
        // Cancel only closes it, while confirm clears UserCache, starts MainActivity and finishes
        // the current host activity.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示").setMessage("确认退出登录吗？").setNegativeButton("取消", (dialog,which) -> {})
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {  //添加"确定"按钮
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        UserCache.clear();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                })
                .setCancelable(false)
                .create().show();
    }

    @OnClick(R.id.tv_show_tip)
    void showTip(){
        // A new DialogPop is made on each tap and only the latest one is kept in pop, which is the
        // one onDestroy dismisses.
        pop=new DialogPop(getActivity());
        pop.setContent("通过优享购在淘宝、京东、拼多多等电商平台下单后，订单正常情况下会在几分钟内自动出现在优享购的我的订单页面中。美团订单一般下单后将在第二天自动出现在我的订单页面。\n" +
                "若长时间未出现返现订单，请确认操作正确后手动上传订单。");
        pop.show();
    }

    @OnClick(R.id.view_badge_order1)
    void gotoBrandOrder1(){((MineFragPresenter)presenter).getSassOrderUrl("createdOrderList");}

    @OnClick(R.id.view_badge_order2)
    void gotoBrandOrder2(){((MineFragPresenter)presenter).getSassOrderUrl("reviewOrderList");}

    @OnClick(R.id.view_badge_order3)
    void gotoBrandOrder3(){((MineFragPresenter)presenter).getSassOrderUrl("sendGoodsOrderList");}

    @OnClick(R.id.view_brand_order_all)
    void gotoBrandOrder4(){((MineFragPresenter)presenter).getSassOrderUrl("refundList");}

    @OnClick(R.id.tv_more_brand)
    void gotoOrderBrand(){((MineFragPresenter)presenter).getSassOrderUrl("orderList");}

    private DialogPop pop;
    /**
     * Holds the last wealth data from refreshTkWealthInfo. It is null until the first successful
     * wealth reply, and withdraw does nothing while it is null.
     */
    private TkWealthModel mTkWealthModel;

    @Override
    protected void initView() {
        // requireNonNull throws if the fragment is not attached. The status bar height becomes the
        // title's top margin, which keeps the title below the status bar.
        int statusBarHeight = DensityUtil.getStatusBarHeight(Objects.requireNonNull(getActivity()));
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        titleParams.topMargin=statusBarHeight;
        tvTitle.setLayoutParams(titleParams);

        // The title bar's opacity follows the scroll offset through getColorTrans.
        scrollView.setOnScrollListener(scrollY -> {
            int alpha = getColorTrans(scrollY);
            // At offset 0 the bar is hidden, made transparent and given white text, and the light
            // status bar is switched off.
            if(alpha==0){
                topTitle.setVisibility(View.GONE);
                setAndroidNativeLightStatusBar(false);
                topTitle.setBackgroundColor(Color.TRANSPARENT);
                tvTitle.setTextColor(Color.WHITE);
            }else{
                topTitle.setVisibility(View.VISIBLE);
                // The light status bar is switched on only at full opacity, which needs an offset
                // of 400 or more. Between 0 and 255 it keeps whatever state it had last.
                if (alpha==255) {
                    setAndroidNativeLightStatusBar(true);
                }
                // The white background and black text share the same alpha; for example alpha 63
                // gives a faint bar with faint text.
                topTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                tvTitle.setTextColor(Color.argb(alpha, 0, 0, 0));
            }
        });
    }

    @Override
    protected void initData() {
        // onResume and the brand-order click handlers cast and use this presenter, so they depend
        // on it being created here.
        presenter=new MineFragPresenter(this);
        ((MineFragPresenter)presenter).loadAdList();
    }

    @Override
    public void refreshUserInfo(UserInfoModel model) {
        // A null model is ignored and the previous name and avatar stay on screen.
        if(model!=null){
            String phone = model.getMobileNumber();
            // The first run of 3+4+4 digits has its middle four digits masked, so 12345678901
            // becomes 123****8901. A number that doesn't match the pattern is shown unchanged.
            phone=phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvUserName.setText(phone);
            // The avatar is loaded as a circle, with the default avatar image as placeholder.
            GlideEngine.loadCircleImage(getContext(),model.getImage(),imgAvatar,R.mipmap.ic_default_avatar);
        }
    }

    @Override
    public void refreshCoinInfo(CoinInfoModel model) {
        coinAmount.setText(String.valueOf(model.getAmount()));
        coinTodayAmount.setText(String.valueOf(model.getTodayAmount()));
    }

    @Override
    public void refreshTkWealthInfo(TkWealthModel model) {
        // The model is stored before the texts are set so that withdraw can use the latest balance
        // strings.
        mTkWealthModel=model;
        tvBalance.setText(model.getOutStandAmount());
        tvExtractingAmount.setText(model.getExtractingAmount());
        tvExtractAmount.setText(model.getExtractAmount());
        tv_unconditionalBalance.setText(model.getBalance());
    }

    @Override
    public void onResume() {
        // This runs on every resume, so coming back to the screen re-requests all four data sets
        // when logged in.
        super.onResume();
        ((MineFragPresenter)presenter).refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last pop created by showTip is checked, and it is dismissed if still showing.
        if(pop!=null&&pop.isShowing()){
            pop.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void changeBg(List<HomeBgModel> data) {
        // A null list (from a failed load) or an empty list leaves the banner exactly as it was.
        if(data!=null&&data.size()>0){
            banner.setVisibility(View.VISIBLE);
            // The height comes from the first item's aspect ratio and the screen width minus 24dp.
            // For example, 1080px at density 3 gives 1008, and a 750x300 image gives 1008/750*300
            // = 403.2, stored as 403.
            float displayWidth = DensityUtil.getDisplayWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 24);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
            params.height=(int)(displayWidth/data.get(0).getImageWidth()*data.get(0).getImageHeight());
            banner.setLayoutParams(params);
            banner.setAdapter(new AdAdapter(data));

            // Registers the fragment as lifecycle owner, sets the indicator and the click
            // listener, and then start() begins the rotation.
            banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIndicatorPageChange()
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // The clicked item is passed as the HomeBgModel that ActivityJumpUtil
                            // uses to pick its destination.
                            ActivityJumpUtil.startPage(getActivity(), (HomeBgModel) data);
                        }
                    })
                    .setIndicator(new CircleIndicator(getActivity()));

            banner.start();
        }
    }

    @Override
    public void getSaasOrderUrlSuccess(String title, String url) {
        H5Util.gotoBrandWebActivity(getActivity(), url, title);
    }

    @Override
    public void refreshSaasOrderNum(SaasOrderUrlModel model) {
        // Badges are filled in the same order as the clickTypes of the first four order click
        // handlers.
        if (model!=null){
            setBadgeNum(model.getCreatedOrderNum(),tvBadgeOrder1);
            setBadgeNum(model.getReviewOrderNum(),tvBadgeOrder2);
            setBadgeNum(model.getSendGoodsOrderNum(),tvBadgeOrder3);
            setBadgeNum(model.getRefundNum(),tvBadgeOrder4);
        }
    }

    private void setBadgeNum(int num,TextView tvBadge){
        // Values below 10 are padded with spaces, so 5 shows " 5 "; 42 shows "42" and 150 shows
        // "99+". A zero uses INVISIBLE, which hides the badge but keeps its space in the layout.
        tvBadge.setText(num>99?"99+":(num>=10?String.valueOf(num):" "+num+" "));
        tvBadge.setVisibility(num>0?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * changing the alpha according to the distance rolled
     *
     * @param y distance
     * @return
     */
    private int getColorTrans(int y) {
        // Maps scroll offset linearly onto alpha 0 to 255 and truncates the result. For example
        // y=100 gives 0.25, and 255*0.25 = 63.75 becomes 63; y=400 gives exactly 255, and anything
        // above 400 is capped at 255.
        float percent = y / 400.0f;
        int trans;
        if (percent > 1.0f) trans = 255;
        else trans = (int) (255 * percent);
        return trans;
    }
}
