package sdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the payment SDKs (Alipay and WeChat Pay are not rebuilt). pay() takes the
 * order's payData; it can start only an order made for its own pay way, and then answers unpaid
 * (the user cancelled) unless a test has set paid.
 */
public class PayClient {
    public static final PayClient ALIPAY = new PayClient("alipay");
    public static final PayClient WECHAT = new PayClient("wepay");

    public final String payWayCode;
    /** Set only by a test: the next payments succeed. */
    public boolean paid;
    /** payData of every payment started. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private PayClient(String payWayCode) {
        this.payWayCode = payWayCode;
    }

    /** Returns whether the order was paid; throws IllegalArgumentException when it can't be started. */
    public boolean pay(String payData) {
        JsonObject order = JsonParser.parseString(payData).getAsJsonObject();
        if (!order.has("orderId") || !payWayCode.equals(order.get("payWayCode").getAsString())) {
            throw new IllegalArgumentException("not an order for " + payWayCode);
        }
        received.add(payData);
        return paid;
    }
}
