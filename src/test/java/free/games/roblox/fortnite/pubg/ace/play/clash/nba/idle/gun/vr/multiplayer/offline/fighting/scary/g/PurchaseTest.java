package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.Store;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;
import standin.GameServer;
import standin.WebHost;

public class PurchaseTest extends ServerTestBase {
    @After
    public void unpaid() {
        Store.paid(false);
    }

    @Test
    public void registrationIsTracked() throws Exception {
        WebHost host = WebHost.open(MainActivity.class, null);
        host.call("CYEventCenter", "registerComplate", "7");
        assertTrue(adjustLog().contains("event YOUR_REGISTER_EVENT_TOKEN"));
    }

    @Test
    public void mainActivityPurchaseIsVerifiedAndTracked() throws Exception {
        paidPurchase(MainActivity.class, "sdk.game.example");
        List<String> log = adjustLog();
        assertTrue(String.valueOf(log), log.contains("event YOUR_ORDER_EVENT_TOKEN revenue 6.0 CNY"));
        assertTrue(String.valueOf(log), log.contains("event YOUR_PURCHASE_EVENT_TOKEN revenue 6.0 CNY"));
    }

    @Test
    public void ssjshjcjdPurchaseIsVerified() throws Exception {
        paidPurchase(ssjshjcjd.class, "sdk.gamepay.example");
    }

    @Test
    public void failedPurchasesAreShownAndTheLoadingViewCloses() throws Exception {
        WebHost host = WebHost.open(MainActivity.class, null);
        String game = host.screen();

        // Store is unpaid here, so the billing flow answers USER_CANCELED.
        host.call("CYEventCenter", "callPay", pay("gold_6", "player"));
        shownOver(host, game, "购买失败");

        host.call("CYEventCenter", "callPay", pay("no_such_product", "player"));
        shownOver(host, game, "没有获取到商品");

        host.call("CYEventCenter", "callPay", pay("gold_6", ""));
        shownOver(host, game, "玩家信息无效，请重新登录");

        Store.handOn((PurchasesUpdatedListener) host.activity(),
                "{\"productId\":\"gold_6\",\"purchaseToken\":\"not-from-this-store\",\"acknowledged\":false}");
        host.settle();
        shownOver(host, game, "历史订单消耗失败");
    }

    // the page pays 6 for gold_6, the store is paid, and the app has the server verify the order
    private void paidPurchase(Class<? extends Activity> activity, String verifyHost) throws Exception {
        WebHost host = WebHost.open(activity, null);
        String game = host.screen();
        Store.paid(true);
        host.call("CYEventCenter", "callPay", pay("gold_6", "player"));
        shownOver(host, game, "支付完成");

        // The server receives the requests in this order: the config, the order, then the verify
        // call to the pay host.
        server.takeRequest(); // the config
        RecordedRequest order = server.takeRequest();
        assertEquals("/Android/Google/pay", order.getPath());
        RecordedRequest verify = server.takeRequest();
        assertEquals(verifyHost, verify.getHeader("Host"));
        assertEquals("/pay.php?v=1", verify.getPath());
        assertEquals("gold_6", GameServer.form(verify).queryParameter("productId"));
    }

    private static String pay(String productId, String token) {
        // productAtm is the amount that the Adjust revenue entries report, so 6 becomes revenue
        // 6.0 CNY.
        return "{\"info\":\"role 1\",\"productId\":\"" + productId + "\",\"token\":\"" + token + "\",\"productAtm\":\"6\"}";
    }

    // the message showed over the game, and the screen ends on the game alone
    private static void shownOver(WebHost host, String game, String message) {
        assertTrue(String.valueOf(host.screens()), host.screens().contains("message: " + message + " | " + game));
        assertEquals(game, host.screen());
    }
}
