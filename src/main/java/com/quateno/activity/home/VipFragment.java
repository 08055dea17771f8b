/*
 * Shows the membership purchase screen: it loads a product list, lets the user pick a product and
 * a pay way, submits an order and hands the returned pay data to PayManager. initView wires the
 * views and calls loadProducts only when AppUtils.privacyAgreed is set. That callback fills both
 * lists through showProducts and showProduct, which store selectedProduct and selectedPayWay for
 * onBuyClick to read. Payment results come back as EventBus events, filtered by the from value
 * this fragment was created with; a success refreshes the user info, then stays or closes
 * according to from. The openTv button is disabled while an order or pay flow is pending and
 * re-enabled by request errors, handleOrder and payment failures.
 */
package com.quateno.activity.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.android.library_common.application.AppContext;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.logutil.LogUtils;
import com.common.android.library_common.util_common.AppUtils;
import com.common.android.library_common.util_common.ToastUtils;
import com.common.android.library_common.util_common.LoadingUtils;
import com.common.android.library_common.util_common.ClickUtils;
import com.common.android.library_common.util_common.SpUtils;
import com.quateno.activity.AC_Main_New;
import com.quateno.activity.BaseFragment;
import com.quateno.activity.home.adapter.ChoosePayAdapter;
import com.quateno.activity.home.adapter.HomeBannerAdapter;
import com.quateno.activity.home.adapter.PayWayAdapter;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.PayErrorEvent;
import com.quateno.bean.eventtypes.PayFailEvent;
import com.quateno.bean.eventtypes.PaySuccessEvent;
import com.quateno.bean.eventtypes.RefreshUserInfoEvent;
import com.quateno.customview.GridSpacingItemDecoration;
import com.quateno.h5.utils.H5_PageForward;
import com.quateno.pay.PayManager;
import com.quateno.project.R;
import com.quateno.ttldx.UserManager;
import com.quateno.utils.ViewAnimUtils;
import com.quateno.utils.JsonUtils;
import com.quateno.utils.SpanUtils;
import com.quateno.utils.AnalyticsUtils;
import com.quateno.utils.PriceUtils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import entity.AttributionEntity;
import entity.OrderEntity;
import entity.PayDataEntity;
import entity.PayRequest;
import entity.PayWayEntity;
import entity.ProductEntity;
import entity.ProductItem;
import entity.ProductListEntity;
import entity.UserEntity;

/**
 * 购买会员
 */
public class VipFragment extends BaseFragment {

    private TextView privacyTv;
    private TextView hintTv;
    private TextView openTv;
    private TextView priceTv;
    private RecyclerView choosePayList;
    private RecyclerView payWayList;
    private BannerViewPager<Object> bannerPager;
    private CheckBox agreeCheckBox;
    private Group contentGroup;
    private TextView retryButton;
    private TextView notAgreeHint;
    private LinearLayout loadingLayout;
    private LinearLayout retryLayout;
    /**
     * Set by showProduct and read by the analytics helpers for the price parameter, so it stays
     * null until a product list has loaded.
     */
    private ProductEntity selectedProduct;
    /**
     * Defaults to the first pay way of the shown product and is replaced by onPayWaySelected;
     * onBuyClick does nothing while it is null.
     */
    private PayWayEntity selectedPayWay;
    /**
     * Created only when a non-empty product list is shown; resetOpenButton checks it for null
     * before cancelling.
     */
    private ObjectAnimator buttonAnimator;
    /**
     * Also compared with each payment event's from field, so only events whose from equals this
     * value reach the handlers below.
     */
    private int from = 0; //0：tab   1：首页   2：壁纸  3：我的   4：开屏

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip;
    }

    /**
     * Reads the from argument to pick which close control shows, then builds the banner and the
     * agreement text. It either loads products or, without privacy consent, hides every state view
     * and shows only the not-agreed hint.
     */
    @Override
    public void initView(View rootView) {
        privacyTv = rootView.findViewById(R.id.choosePayPrivacyTv);
        hintTv = rootView.findViewById(R.id.choosePayHintTv);
        openTv = rootView.findViewById(R.id.choosePayOpenTv);
        priceTv = rootView.findViewById(R.id.choosePayPriceTv);
        choosePayList = rootView.findViewById(R.id.choosePayRv);
        payWayList = rootView.findViewById(R.id.payWayRv);
        bannerPager = rootView.findViewById(R.id.bannerVp);
        agreeCheckBox = rootView.findViewById(R.id.choosePayCb);
        ImageView closeIv = rootView.findViewById(R.id.choosePayCloseIv);
        TextView closeTv = rootView.findViewById(R.id.choosePayCloseTv);
        contentGroup = rootView.findViewById(R.id.contentGroup);
        loadingLayout = rootView.findViewById(R.id.loadingLl);
        retryLayout = rootView.findViewById(R.id.retryLl);
        retryButton = rootView.findViewById(R.id.retryTv);
        notAgreeHint = rootView.findViewById(R.id.notAgreeHintTv);
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getInt("from", 0);
            // For values outside 0–4 only this if/else decides the close controls; for 0–4 the
            // switch below sets them again.
            if (from == 0) {
                closeIv.setVisibility(View.GONE);
                closeTv.setVisibility(View.VISIBLE);
            } else {
                closeIv.setVisibility(View.VISIBLE);
                closeTv.setVisibility(View.GONE);
            }

            // Example: from = 1 shows the close icon, which goes back; from = 4 shows the close
            // text, which opens the main activity; from = 0 shows neither.
            switch (from) {
                case 0: //0：tab   1：首页   2：壁纸  3：我的个人中心  4：开屏
                    closeIv.setVisibility(View.GONE);
                    closeTv.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                case 3:
                    closeIv.setVisibility(View.VISIBLE);
                    closeTv.setVisibility(View.GONE);
                    break;
                case 4: //0：tab   1：首页   2：壁纸  3：我的个人中心  4：开屏
                    closeIv.setVisibility(View.GONE);
                    closeTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
        closeTv.setOnClickListener(this::onBackToMainClick);
        closeIv.setOnClickListener(this::onCloseClick);
        initBanner();
        initPrivacyText();
        if (AppUtils.privacyAgreed) {
            loadProducts();
        } else {
            hideAllStates();
            notAgreeHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens AC_Main_New and finishes the hosting activity instead of going back; a tap that
     * ClickUtils.isNotFastClick rejects as too soon after the last is ignored.
     */
    private void onBackToMainClick(View view) {
        if (!ClickUtils.isNotFastClick()) {
            return;
        }
        startActivity(new Intent(activity, AC_Main_New.class));
        activity.finish();
    }

    private void onCloseClick(View view) {
        if (!ClickUtils.isNotFastClick()) {
            return;
        }
        activity.onBackPressed();
    }

    /**
     * Checks run in order: a pay way must be selected, the agreement box checked, the user not
     * already permanent, and privacy agreed. Every failed check after the first shows its own
     * toast and stops.
     */
    private void onBuyClick(ProductEntity product, View view) {
        if (selectedPayWay == null) {
            return;
        }
        if (agreeCheckBox.isChecked()) {
            UserEntity userEntity = UserManager.getInstance().getUserInfo();
            if (userEntity != null && userEntity.isPermanent) {
                ToastUtils.showToast(activity, getString(R.string.mine_vip_status_permanent));
                return;
            }
            if (AppUtils.privacyAgreed) {
                // The button stays disabled while an order is in flight, so repeated taps don't
                // submit more orders. It is re-enabled on failure and when the order starts no payment.
                openTv.setEnabled(false);
                // The click is tracked before the order request, under the event name from
                // getTrackSource.
                trackPayClick();
                createOrder(product.productId, product.productSkuId, selectedPayWay.id);
            } else {
                ToastUtils.showToast(activity, getString(R.string.not_agree_privacy_hint_text));
            }
        } else {
            ToastUtils.showToast(activity, getString(R.string.buy_vip_not_agree_privacy_text));
        }
    }

    /**
     * The adapter's selected position drives the highlight, while the fragment keeps its own copy
     * of the item for onBuyClick.
     */
    private void onPayWaySelected(PayWayAdapter payWayAdapter, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        payWayAdapter.setSelectedPosition(position);
        selectedPayWay = payWayAdapter.getItem(position);
    }

    /**
     * The highlight moves before the null check; for a real item showProduct then redraws the
     * hint, the button and the pay-way list.
     */
    private void onProductSelected(ChoosePayAdapter choosePayAdapter, BaseQuickAdapter<?, ?> adapter, View view, int position) {
        choosePayAdapter.setSelectedPosition(position);
        ProductEntity product = choosePayAdapter.getItem(position);
        if (product == null) {
            return;
        }
        showProduct(product);
    }

    /**
     * Creates the banner with three empty placeholder items; HomeBannerAdapter decides what each
     * page draws, and the pager auto-plays and loops with its indicator hidden.
     */
    private void initBanner() {
        ArrayList<Object> demoList = new ArrayList<>();
        demoList.add("");
        demoList.add("");
        demoList.add("");
        bannerPager.setAdapter(new HomeBannerAdapter());
        bannerPager.setAutoPlay(true)
                .setCanLoop(true)
                .setIndicatorVisibility(View.GONE)
                .setScrollDuration(200)
                .create(demoList);
    }

    /**
     * Only the second string, between start and end, is clickable; the first is plain text.
     * LinkMovementMethod is needed for the ClickableSpan to receive taps.
     */
    private void initPrivacyText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.buy_vip_privacy_text));
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(getString(R.string.buy_vip_privacy_text2));
        int end = spannableStringBuilder.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link gets a fixed gray and no underline, overriding the default link styling
                // applied by super.
                ds.setColor(ContextCompat.getColor(activity, R.color.color_7c7c7c));
                ds.setUnderlineText(false);
            }

            // Opens the user agreement page in the in-app web view through H5_PageForward.
            @Override
            public void onClick(@NonNull View widget) {
                //跳转h5用户协议界面
                H5_PageForward.h5ForwardToH5Page(activity, "https://www.vendor.example/protocol/user_agreement.html", "用户协议", 2023, true);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableStringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setText(spannableStringBuilder);
    }

    /**
     * Makes product the current selection and rebuilds everything that depends on it;
     * selectedPayWay starts as its pay way at index 0.
     */
    private void showProduct(ProductEntity product) {
        //选中的产品项
        selectedProduct = product;
        ArrayList<AttributionEntity> attributions = product.attributionList;
        //刷新优惠类型
        if (attributions != null && attributions.size() > 1) {
            hintTv.setText(attributions.get(1).attributionValue);
            hintTv.setVisibility(View.VISIBLE);
        } else {
            hintTv.setVisibility(View.GONE);
        }
        ArrayList<PayWayEntity> payWays = product.payWayList;
        selectedPayWay = payWays.get(0);
        openTv.setVisibility(View.VISIBLE);
        // The price is compared as a string, so exactly "0.01" gets a fixed trial label while any
        // other value, for example "0.010", goes through the formatted template.
        if (product.sellPrice.equals("0.01")) {
            openTv.setText("1分钱试用3天超级会员");
        } else {
            // PriceUtils.formatPrice with 2 fills the choose_pay_open_text template, and SpanUtils
            // builds the result using the sp_11 size.
            openTv.setText(SpanUtils.buildSpannable(String.format(getString(R.string.choose_pay_open_text), PriceUtils.formatPrice(product.sellPrice, 2)), R.dimen.sp_11));
        }
        // The listener captures this product, so the button buys whatever was last passed to
        // showProduct.
        openTv.setOnClickListener(view -> onBuyClick(product, view));
        // With a single pay way the list is hidden and that way is used without a choice; with
        // more, a new adapter is built on each call.
        if (payWays.size() > 1) {
            payWayList.setVisibility(View.VISIBLE);
            //支付方式列表
            PayWayAdapter payWayAdapter = new PayWayAdapter(R.layout.adapter_pay_way, payWays);
            payWayList.setAdapter(payWayAdapter);
            RecyclerView.ItemAnimator payItemAnimator = payWayList.getItemAnimator();
            // The cast needs the RecyclerView's default DefaultItemAnimator; requireNonNull throws
            // instead of passing null on.
            Objects.requireNonNull(payItemAnimator);//消除默认动画，防止刷新闪烁
            ((DefaultItemAnimator) payItemAnimator).setSupportsChangeAnimations(false);
            payWayList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            payWayAdapter.setOnItemClickListener((adapter, view, position) -> onPayWaySelected(payWayAdapter, adapter, view, position));
        } else {
            payWayList.setVisibility(View.GONE);
        }
    }

    /**
     * A null result returns early and an empty list leaves the screen unchanged. Otherwise the
     * first product is shown as selected, and the price label and button animation are set from
     * it.
     */
    private void showProducts(ProductListEntity productList) {
        if (productList == null) {
            return;
        }
        ArrayList<ProductEntity> list = productList.list;
        if (list.size() > 0) {
            //购买产品项列表
            ChoosePayAdapter choosePayAdapter = new ChoosePayAdapter(R.layout.adapter_choose_pay, list);
            choosePayList.setAdapter(choosePayAdapter);
            choosePayList.setLayoutManager(new GridLayoutManager(activity, 3));
            RecyclerView.ItemAnimator itemAnimator = choosePayList.getItemAnimator();
            Objects.requireNonNull(itemAnimator);//消除默认动画，防止刷新闪烁
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            // Decoration is added only once, because loadProducts can run again after a retry or a
            // payment and each add would stack extra spacing.
            if (choosePayList.getItemDecorationCount() == 0)
                choosePayList.addItemDecoration(new GridSpacingItemDecoration(3, (int) getResources().getDimension(R.dimen.dp_12), false));
            choosePayAdapter.setOnItemClickListener((adapter, view, position) -> onProductSelected(choosePayAdapter, adapter, view, position));
            ProductEntity product = list.get(0);
            showProduct(product);
            // priceTv is set here from the first product only; selecting another product through
            // onProductSelected does not change it.
            priceTv.setText(HtmlCompat.fromHtml(String.format(getString(R.string.choose_pay_price_text), PriceUtils.formatPrice(product.sellPrice, 2)), HtmlCompat.FROM_HTML_MODE_LEGACY));
            // ViewAnimUtils builds the scale animation for the buy button, which resetOpenButton
            // later cancels.
            buttonAnimator = ViewAnimUtils.createScaleAnimator(openTv);
        }
    }

    /**
     * Like hideAllStates, showLoading and showRetry, it sets all three state areas, so no two of
     * them are visible at once.
     */
    private void showContent() {
        //网络请求中
        loadingLayout.setVisibility(View.GONE);
        //网络请求失败
        retryLayout.setVisibility(View.GONE);
        //网络请求成功
        contentGroup.setVisibility(View.VISIBLE);
    }

    private void hideAllStates() {
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        contentGroup.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        contentGroup.setVisibility(View.GONE);
    }

    /**
     * The retry listener is set each time this state is shown; onRetryClick starts loadProducts
     * again, which returns to the loading state.
     */
    private void showRetry() {
        loadingLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
        contentGroup.setVisibility(View.GONE);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        loadProducts();
    }

    /**
     * Shows the loading state, then requests the product list. An error switches to the retry
     * state with the server's error text, and success shows the content and fills the lists.
     */
    private void loadProducts() {
        showLoading();
        HomeApi.getProductList(activity, new HttpCallback<ProductListEntity>(activity) {

            @Override
            protected void onError(BN_Exception e) {
                showRetry();
                ToastUtils.showToast(AppContext.getContext(), e.getErrorDesc());
            }

            @Override
            protected void onSuccess(ProductListEntity data) {
                showContent();
                showProducts(data);
            }
        }, false, mLifeCycleEvents);
    }

    /**
     * Sends a single ProductItem built from the product id, the value 1 and the SKU id, plus the
     * selected pay way id. A failed request re-enables the buy button that onBuyClick disabled.
     */
    private void createOrder(String productId, String productSkuId, String payWayId) {
        PayRequest payRequest = new PayRequest();
        payRequest.product = new ProductItem(productId, 1, productSkuId);
        payRequest.payWayId = payWayId;
        HomeApi.submitPayOrder(activity, payRequest, new HttpCallback<OrderEntity>(activity) {

            @Override
            protected void onError(BN_Exception e) {
                openTv.setEnabled(true);
                ToastUtils.showToast(AppContext.getContext(), e.getErrorDesc());
            }

            @Override
            protected void onSuccess(OrderEntity data) {
                handleOrder(data);
            }
        }, false, mLifeCycleEvents);
    }

    /**
     * Re-enables the button first, so an order with no data or no payment leaves it usable;
     * startPay disables it again when a pay flow really starts.
     */
    private void handleOrder(OrderEntity orderEntity) {
        openTv.setEnabled(true);
        if (orderEntity == null) {
            return;
        }
        //支付数据
        PayDataEntity payDataEntity = orderEntity.payData;
        //是否需要支付
        if (payDataEntity.needPay) {
            //开启本地支付
            try {
                //支付宝
                if (payDataEntity.payWayCode.equalsIgnoreCase("alipay")) {
                    startPay(payDataEntity.payData.toString(), PayManager.PAY_TYPE_ALIPAY);
                } else if (payDataEntity.payWayCode.equalsIgnoreCase("wepay")) {
                    //微信
                    startPay(payDataEntity.payData.toString(), PayManager.PAY_TYPE_WEPAY);
                }
            } catch (Exception e) {
                // Any exception from reading the pay data or starting payment is logged and the
                // button re-enabled, so the user can try again.
                e.printStackTrace();
                openTv.setEnabled(true);
                LogUtils.e("订单异常：" + e.getMessage());
            }
        }
    }

    /**
     * An empty payload does nothing and leaves the button enabled. Otherwise the button is
     * disabled until onPayFailed re-enables it, and from is passed to PayManager.pay, while the
     * handlers below compare it with each event's from.
     */
    private void startPay(String payData, int payType) {
        if (TextUtils.isEmpty(payData)) {
            return;
        }
        openTv.setEnabled(false);
        PayManager.pay(activity, payData, payType, from);
    }

    /**
     * On a match it shows the success toast, tracks the purchase with selectedProduct's price and
     * refreshes the user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPaySuccess(PaySuccessEvent event) {
        if (from != event.from) {
            return;
        }
        ToastUtils.showIconToast(R.drawable.ic_toast_success, getString(R.string.pay_success_text));
        trackPaySuccess();
        refreshUserInfo();
    }

    /**
     * Failure and error events are handled the same way, through onPayFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPayFail(PayFailEvent event) {
        if (from != event.from) return;
        onPayFailed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPayError(PayErrorEvent event) {
        if (from != event.from) return;
        onPayFailed();
    }

    /**
     * Re-enables the buy button and shows the failure toast; only case 4 then leaves for
     * AC_Main_New, while 0–3 stay on this screen.
     */
    private void onPayFailed() {
        openTv.setEnabled(true);
        ToastUtils.showIconToast(R.drawable.ic_toast_fail, getString(R.string.pay_failed_text));
        switch (from) {
            case 0: //0：tab   1：首页   2：壁纸  3：我的个人中心  4：开屏
                break;
            case 1:
            case 2:
            case 3:
                break;
            case 4: //0：tab   1：首页   2：壁纸  3：我的个人中心  4：开屏
                startActivity(new Intent(activity, AC_Main_New.class));
                activity.finish();
                break;
        }
    }

    /**
     * Shows a loading dialog and fetches the user; both outcomes hide the dialog. The product list
     * is reloaded right after this request starts, without waiting for its result.
     */
    private void refreshUserInfo() {
        //获取用户信息
        LoadingUtils.showLoadingDialog(getActivity());
        HomeApi.getUserInfo(activity, new HttpCallback<UserEntity>(activity) {
            @Override
            protected void onError(BN_Exception e) {
                //隐藏loading
                LoadingUtils.hideLoading();
                ToastUtils.showToast(AppContext.getContext(), e.getErrorDesc());
            }

            @Override
            protected void onSuccess(UserEntity data) {
                //隐藏loading
                LoadingUtils.hideLoading();
                // The fetched user is stored as JSON under "user_info" and also set on
                // UserManager, then a RefreshUserInfoEvent is posted before acting on from.
                SpUtils.getInstance().putString("user_info", JsonUtils.toJson(data));
                //更新用户信息
                UserManager.getInstance().setUserInfo(data);
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                // Case 0 stays and, for a permanent member, shows the disabled background and
                // stops the animation; cases 1–3 return RESULT_OK with payStatus "success" and
                // finish; case 4 opens the main activity.
                switch (from) {
                    case 0: //0：tab   1：首页   2：壁纸  3：我的个人中心  4：开屏
                        if (data.isPermanent) {
                            openTv.setBackgroundResource(R.drawable.bg_buy_vip_disable_btn);
                            resetOpenButton();
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                        Intent intent = new Intent();
                        intent.putExtra("payStatus", "success");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        break;
                    case 4: //0：tab   1：首页   2：壁纸  3：我的个人中心  4：开屏
                        startActivity(new Intent(activity, AC_Main_New.class));
                        activity.finish();
                        break;
                }
            }
        }, false, mLifeCycleEvents);

        //更新VIP列表
        loadProducts();
    }

    /**
     * Restores the button to normal scale and cancels the animation; before any product list has
     * loaded there is no animator and nothing happens.
     */
    private void resetOpenButton() {
        if (buttonAnimator != null) {
            openTv.setScaleX(1f);
            openTv.setScaleY(1f);
            buttonAnimator.cancel();
        }
    }

    /**
     * Sends the click under the source name from getTrackSource, with the selected product's sell
     * price or an empty string when none is selected.
     */
    private void trackPayClick() {
        HashMap<String, String> params = new HashMap<>();
        if (selectedProduct != null) {
            params.put("price", selectedProduct.sellPrice);
        } else {
            params.put("price", "");
        }
        //自定义事件
        AnalyticsUtils.onEvent(getTrackSource(), params);
    }

    /**
     * 支付成功统计
     */
    private void trackPaySuccess() {
        // Same price rule as trackPayClick, but under the fixed event name vip_payment_succeeded.
        HashMap<String, String> params = new HashMap<>();
        if (selectedProduct != null) {
            params.put("price", selectedProduct.sellPrice);
        } else {
            params.put("price", "");

        }
        AnalyticsUtils.onEvent("vip_payment_succeeded", params);
    }

    /**
     * get统计事件来源
     */
    private String getTrackSource() {
        // Any from outside 0–4 leaves the source empty. Example: from = 2 gives "wallpaper_vip".
        String chargeOpenSource = "";
        switch (from) {
            case 0:
                chargeOpenSource = "tab_vip";
                break;
            case 1:
                chargeOpenSource = "index_vip";
                break;
            case 2:
                chargeOpenSource = "wallpaper_vip";
                break;
            case 3:
                chargeOpenSource = "user_center_vip";
                break;
            case 4:
                chargeOpenSource = "start_vip";
                break;
        }
        return chargeOpenSource;
    }

    /**
     * Stores from in the arguments that initView reads back; a fragment created without arguments
     * keeps the field default of 0 and skips the close-control setup.
     */
    public static VipFragment newInstance(int from) {
        VipFragment fragment = new VipFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Nothing is loaded here; loading starts from initView.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNeedEventBus(true);
    }

    /**
     * Stops the button animation when the view goes away, because the animator targets openTv from
     * the layout being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetOpenButton();
    }
}
