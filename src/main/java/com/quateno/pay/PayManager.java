package com.quateno.pay;

import android.app.Activity;

import com.quateno.bean.eventtypes.PayErrorEvent;
import com.quateno.bean.eventtypes.PayFailEvent;
import com.quateno.bean.eventtypes.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;

import sdk.PayClient;

/**
 * Hands an order's payData to the pay SDK of payType and posts the outcome, carrying from:
 * PaySuccessEvent, PayFailEvent when it was not paid, PayErrorEvent when it could not start.
 */
public class PayManager {
    public static final int PAY_TYPE_ALIPAY = 4097;
    public static final int PAY_TYPE_WEPAY = 4098;

    public static void pay(Activity activity, String payData, int payType, int from) {
        PayClient client = payType == PAY_TYPE_ALIPAY ? PayClient.ALIPAY : payType == PAY_TYPE_WEPAY ? PayClient.WECHAT : null;
        Object result;
        try {
            result = client.pay(payData) ? new PaySuccessEvent(from) : new PayFailEvent(from);
        } catch (RuntimeException e) {
            result = new PayErrorEvent(from);
        }
        EventBus.getDefault().post(result);
    }
}
