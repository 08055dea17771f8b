/*
 * Robolectric tests of the VIP purchase screen opened through openVip. Each test drives the
 * screen's views and checks visibility, texts, toasts, started activities and the result it
 * returns, using the per-test BackendServer and the static PayClient and Analytics records.
 * loaded() prepares the shared state: privacy agreed, token t1 mapped to user u1 and saved, pay
 * and analytics records cleared, products shown and the agreement box ticked. The int given to
 * openVip is the screen's source; the tests show it changes the close buttons, the screen that
 * opens after paying, and which pay events count.
 */
package com.quateno;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.*;
import backend.*;
import com.google.gson.*;
import com.quateno.activity.*;
import com.quateno.bean.eventtypes.*;
import com.quateno.project.R;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import sdk.*;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends TestSupport {
    private static int visibility(Activity vip, int id) {
        return vip.findViewById(id).getVisibility();
    }

    private static TextView open(Activity vip) {
        return vip.findViewById(R.id.choosePayOpenTv);
    }

    /**
     * Running one second of the main looper first lets the list lay out its rows.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and this line
     * would then throw.
     */
    private static void tap(Activity vip, int list, int position) {
        idleFor(1);
        ((RecyclerView) vip.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Order matters: privacy is agreed and the backend user is set up before the screen opens,
     * because the screen starts loading when it is created.
     */
    private FragmentActivity loaded(int from) throws Exception {
        agreeAndRestart();
        // The server accepts token t1 as user u1, whose stored JSON holds only a uid.
        // paidRefreshesUserAndReturnsSuccess later finds that uid in the saved user info.
        server.tokens.put("t1", "u1");
        server.users.put("u1", new JsonObject());
        server.users.get("u1").addProperty("uid", "u1");
        prefs("USER_INFO").edit().putString("S_USER_TOKEN", "t1").commit();
        // These records are static and outlive a test, so entries from earlier tests are cleared
        // here.
        PayClient.ALIPAY.received.clear();
        PayClient.WECHAT.received.clear();
        Analytics.events.clear();
        FragmentActivity vip = openVip(from);
        // Waits until the products are shown, then ticks the agreement box so a purchase is not
        // refused.
        waitUntil(() -> visibility(vip, R.id.contentGroup) == VISIBLE);
        ((CheckBox) vip.findViewById(R.id.choosePayCb)).setChecked(true);
        return vip;
    }

    @Test
    public void productsLoadOnlyAfterPrivacyAgreement() throws Exception {
        // Preferences start empty in each test, so before agreement the screen shows only the hint
        // and the server sees no request.
        Activity hint = openVip(0);
        assertEquals(VISIBLE, visibility(hint, R.id.notAgreeHintTv));
        assertEquals(GONE, visibility(hint, R.id.loadingLl) | visibility(hint, R.id.retryLl) | visibility(hint, R.id.contentGroup));
        assertTrue(server.requests.isEmpty());
        agreeAndRestart();
        Activity vip = openVip(0);
        waitUntil(() -> visibility(vip, R.id.contentGroup) == VISIBLE);
        assertEquals(GONE, visibility(vip, R.id.loadingLl) | visibility(vip, R.id.notAgreeHintTv));
        assertEquals(3, ((RecyclerView) vip.findViewById(R.id.choosePayRv)).getAdapter().getItemCount());
    }

    @Test
    public void failedLoadOffersRetryThatLoadsAgain() throws Exception {
        // Keeps the port so the new server can take the address that backend.url already names.
        // While no server listens, the first load fails.
        int port = server.getPort();
        server.stop();
        agreeAndRestart();
        Activity vip = openVip(0);
        waitUntil(() -> visibility(vip, R.id.retryLl) == VISIBLE);
        server = new BackendServer(port);
        vip.findViewById(R.id.retryTv).performClick();
        // Checked straight after the click, before any idling, so the loading view must appear at
        // once on retry.
        assertEquals(VISIBLE, visibility(vip, R.id.loadingLl));
        waitUntil(() -> visibility(vip, R.id.contentGroup) == VISIBLE);
    }

    /**
     * Source 0 shows neither close button and source 2 shows the icon. At source 4, the text
     * button starts AC_Main_New and finishes the screen.
     */
    @Test
    public void closeButtonsFollowTheSource() {
        Activity tab = openVip(0);
        assertEquals(GONE, visibility(tab, R.id.choosePayCloseIv) | visibility(tab, R.id.choosePayCloseTv));
        assertEquals(VISIBLE, visibility(openVip(2), R.id.choosePayCloseIv));
        Activity launch = openVip(4);
        launch.findViewById(R.id.choosePayCloseTv).performClick();
        assertEquals(AC_Main_New.class.getName(), started(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void selectionUpdatesHintLabelAndPayWays() throws Exception {
        // The first product is selected on load, so the hint, the open-button text and the price
        // follow it, and the pay-way list is shown.
        Activity vip = loaded(0);
        TextView hint = vip.findViewById(R.id.choosePayHintTv);
        assertEquals("首月立减5元", hint.getText().toString());
        assertEquals("立即开通\n仅需25.00元", open(vip).getText().toString());
        assertEquals("¥25.00", text(vip, R.id.choosePayPriceTv));
        assertEquals(VISIBLE, visibility(vip, R.id.payWayRv));
        // Product 1 is a trial: the button shows the trial text, and both the hint and the pay-way
        // list are hidden.
        tap(vip, R.id.choosePayRv, 1);
        assertEquals("1分钱试用3天超级会员", open(vip).getText().toString());
        assertEquals(GONE, hint.getVisibility() | visibility(vip, R.id.payWayRv));
        // Product 2 brings back the price form, here with 198.50.
        tap(vip, R.id.choosePayRv, 2);
        assertEquals("立即开通\n仅需198.50元", open(vip).getText().toString());
    }

    @Test
    public void buyChecksAgreementAndMembershipThenOrdersWithTheChosenPayWay() throws Exception {
        Activity vip = loaded(1);
        ((CheckBox) vip.findViewById(R.id.choosePayCb)).setChecked(false);
        open(vip).performClick();
        assertEquals(vip.getString(R.string.buy_vip_not_agree_privacy_text), ShadowToast.getTextOfLatestToast());
        ((CheckBox) vip.findViewById(R.id.choosePayCb)).setChecked(true);
        // Stored user info with isPermanent true stops the click at the permanent-member toast,
        // before any order is placed.
        prefs("sp_utils").edit().putString("user_info", "{\"isPermanent\":true}").commit();
        open(vip).performClick();
        assertEquals(vip.getString(R.string.mine_vip_status_permanent), ShadowToast.getTextOfLatestToast());
        assertTrue(server.orders.isEmpty());
        // Clears the stored user info so the next click goes on to order.
        prefs("sp_utils").edit().clear().commit();
        // The pay way at position 1 is the one whose requests reach PayClient.WECHAT.
        tap(vip, R.id.payWayRv, 1);
        open(vip).performClick();
        // The button is disabled straight after the click, while the order is in progress.
        assertFalse(open(vip).isEnabled());
        assertEquals(List.of("index_vip {price=25}"), Analytics.events);
        waitUntil(() -> !PayClient.WECHAT.received.isEmpty());
        // The single order id the server recorded must appear in what the WeChat client received.
        assertTrue(PayClient.WECHAT.received.get(0).contains(server.orders.keySet().iterator().next()));
        assertTrue(open(vip).isEnabled());
        // The WeChat payment is not marked paid, so it ends as failed and the button is enabled
        // again.
        assertEquals(vip.getString(R.string.pay_failed_text), ShadowToast.getTextOfLatestToast());
        // With the server stopped, the order request fails. The wait shows that this failure also
        // enables the button again.
        server.stop();
        open(vip).performClick();
        waitUntil(() -> open(vip).isEnabled());
    }

    @Test
    public void unpaidFromLaunchGoesToMain() throws Exception {
        // From source 4, even an unpaid result finishes the screen and opens AC_Main_New.
        Activity vip = loaded(4);
        open(vip).performClick();
        waitUntil(vip::isFinishing);
        assertEquals(AC_Main_New.class.getName(), started(vip));
    }

    @Test
    public void paidRefreshesUserAndReturnsSuccess() throws Exception {
        Activity vip = loaded(2);
        Recorder recorder = new Recorder();
        // No pay way was tapped, so the payment goes to ALIPAY. The finally block resets the
        // static flag so later tests do not inherit it.
        PayClient.ALIPAY.paid = true;
        try {
            open(vip).performClick();
            waitUntil(vip::isFinishing);
        } finally {
            PayClient.ALIPAY.paid = false;
        }
        assertTrue(ShadowToast.showedToast(vip.getString(R.string.pay_success_text)));
        assertTrue(Analytics.events.contains("vip_payment_succeeded {price=25}"));
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        assertEquals("success", shadowOf(vip).getResultIntent().getStringExtra("payStatus"));
        // The refreshed user info saved in sp_utils holds u1, the uid the server stores.
        assertTrue(prefs("sp_utils").getString("user_info", "").contains("u1"));
        assertTrue(recorder.events.get(recorder.events.size() - 1) instanceof RefreshUserInfoEvent);
    }

    @Test
    public void payEventsOfAnotherSourceAreIgnored() throws Exception {
        Activity vip = loaded(3);
        // The button is disabled by hand so that re-enabling it shows which PayFailEvent the
        // screen accepted. Only the event carrying source 3, this screen's own, counts.
        open(vip).setEnabled(false);
        EventBus.getDefault().post(new PayFailEvent(1));
        assertFalse(open(vip).isEnabled());
        EventBus.getDefault().post(new PayFailEvent(3));
        assertTrue(open(vip).isEnabled());
    }
}
