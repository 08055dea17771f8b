package sdk;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the Alipay and WeChat Pay SDKs (not rebuilt): pay() starts only an order for
 * its own pay way, then answers unpaid (user cancelled) unless a test has set paid.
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

    /** Whether the order was paid; throws when it can't be started. */
    public boolean pay(String payData) {
        JsonObject order = JsonParser.parseString(payData).getAsJsonObject();
        if (!order.has("orderId") || !payWayCode.equals(order.get("payWayCode").getAsString())) {
            throw new IllegalArgumentException("not an order for " + payWayCode);
        }
        received.add(payData);
        return paid;
    }
}
