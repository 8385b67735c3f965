/*
 * Hosts an HTML game in a portrait WebView and runs its in-app purchases through Play Billing. On
 * create it connects the billing client, then posts a signed form to a config endpoint and loads
 * the returned formalUrl, retrying every three seconds while the server answers state "0". The
 * page calls callPay through the CYEventCenter JavaScript bridge, which stores the payment JSON in
 * goPayInfo, asks the server to create an order, keeps its orderId and launches the billing flow.
 * Billing results come back to onPurchasesUpdated, which consumes each unacknowledged purchase and
 * then posts it with orderId for server verification. goPayInfo and orderId are fields shared by
 * these asynchronous steps, so a second callPay before the first finishes replaces both.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements PurchasesUpdatedListener because the billing client built in onCreate registers this
 * activity as its listener, so every purchase result lands in onPurchasesUpdated.
 */
public class ssjshjcjd extends AppCompatActivity implements  PurchasesUpdatedListener {
    /**
     * Tag for every Log.e call in the class, including ordinary traces of server replies.
     */
    private String TAG = "MainActivity";
    private AudioManager audioManager;
    private Zloading loadingProgress;
    private TextView msgTextIns;
    private View msgViewIns;
    private View loadingView;
    private TextView loadingTextIns;
    private BillingClient billingClient;
    /**
     * Set from the create-order reply in callPay and read by myGameOrderAdjust. It stays null
     * until the first order succeeds.
     */
    private String orderId;
    /**
     * Raw JSON string handed in by the page. requestGooglePay and myGameOrderAdjust parse it again
     * to get productId.
     */
    private String goPayInfo;
    WebView gameWebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        billingClient = BillingClient.newBuilder(ssjshjcjd.this).enablePendingPurchases().setListener(ssjshjcjd.this).build();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The connection is opened before the page exists. Billing calls only happen later, after
        // the page calls callPay.
        startBillingConnection();

        loadingProgress = findViewById(R.id.LVProgress);
        loadingProgress.setViewColor(R.color.colorAccent);
        loadingProgress.startAnim(1500);
        msgViewIns = findViewById(R.id.msgViewIns);
        msgTextIns = findViewById(R.id.msgTextIns);
        loadingView = findViewById(R.id.loadingView);
        loadingTextIns = findViewById(R.id.loadingTextIns);
        gameWebView = findViewById(R.id.gameWeb);
        WebSettings webSettings = gameWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Exposes this activity to page scripts as CYEventCenter. Only methods annotated
        // @JavascriptInterface, here callPay, are callable from JavaScript.
        gameWebView.addJavascriptInterface(ssjshjcjd.this, "CYEventCenter");
        gameWebView.setWebChromeClient(new WebChromeClient());  // 设置setWebChromeClient对象
        // Hides the loading overlay and shows the WebView each time a page finishes loading.
        gameWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.INVISIBLE);
                view.setVisibility(View.VISIBLE);
            }
        });
        // The fetch is asynchronous, so the WebView stays behind the loading view until the
        // returned URL has loaded.
        getInfoWithGameConfig();
    }
    private void startBillingConnection() {
        // onBillingSetupFinished ignores its result. On disconnect, the listener reconnects at
        // once by calling this method again, with no delay between attempts.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished( BillingResult billingResult) {

            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "初始化支付失败");
                startBillingConnection();
            }
        });
    }
    /**
     * Posts time, bundle and version with a sign built over those three values. It either loads
     * the returned game URL or schedules itself again.
     */
    private void getInfoWithGameConfig(){
        // The map holds exactly the values the sign covers. The form below repeats them, so a
        // field added to the form but not to the map is left out of the signature.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("time", UTL.getTime());
        paramsMap.put("bundle", UTL.getBundle());
        paramsMap.put("version", UTL.getVersion());

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        // 创建表单数据
        builder.add("time", paramsMap.get("time"))
                .add("bundle", paramsMap.get("bundle"))
                .add("version", paramsMap.get("version"))
                .add("sign", UTL.SignWithMap(paramsMap));
        RequestBody body = builder.build();
        Request request = new Request.Builder()
                .url("https://lt.gamepay.example/Android/Index/index")
                .post(body)
                .build();
        // 异步方法
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                String errorMsg = String.valueOf(e.getMessage());
                // A network failure shows a message and stops; unlike a state "0" reply, it is not
                // retried.
                showMsg("网络存在问题，退出重试");
                Log.e(TAG, errorMsg);


            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The body is read on the worker thread, then only the string is handed to the UI
                // thread.
                final String rtn = response.body().string();
                ssjshjcjd.this.runOnUiThread(new Runnable() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void run() {
                        Map<String, Object> res = UTL.getMapForJson(rtn);
                        Log.e(TAG, String.valueOf(res.get("message")));
                        // The state is compared as text, so a numeric 0 and the string "0" both
                        // match. Any other value, including a missing key that becomes "null", is
                        // taken as success.
                        if("0".equals(String.valueOf(res.get("state")))){
                            showMsg(String.valueOf(res.get("message")));
                            //三秒后重新获取
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getInfoWithGameConfig();
                                }
                            },3000);
                        }else{
                            showMsg("获取数据成功");
                            // On success, "message" is itself a JSON string, so it is parsed a
                            // second time to read formalUrl.
                            Map<String, Object> msgInfo = UTL.getMapForJson(String.valueOf(res.get("message")));
                            gameWebView.loadUrl(String.valueOf(msgInfo.get("formalUrl")));
                        }
                    }
                });
            }
        });
    }
    /**
     * Shows the message banner and posts a hide after 1000 ms. Each call posts its own hide, so
     * calls at t=0 and t=800 leave the second message visible for only 200 ms.
     */
    public void showMsg(final String msg){
        ssjshjcjd.this.runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                msgViewIns.setVisibility(View.VISIBLE);
                msgTextIns.setText(msg);
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        msgViewIns.setVisibility(View.INVISIBLE);
                    }
                },1000);

            }
        });
    }
    /**
     * WebView calls this on a background thread, so the UI work and request building run inside
     * runOnUiThread. The JSON is expected to carry info, productId and token.
     */
    @JavascriptInterface
    public void callPay(final String goPayInfo){
        // Stored before the thread switch so that requestGooglePay and myGameOrderAdjust can read
        // it later.
        this.goPayInfo = goPayInfo;
        ssjshjcjd.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
                loadingTextIns.setText("正在创建订单");
                Map<String, Object> msgInfo = UTL.getMapForJson(goPayInfo);
                Map<String, String> paramsMap = new HashMap<String, String>();
                // String.valueOf turns a missing key into the text "null" rather than throwing.
                paramsMap.put("CPsendInfo", String.valueOf(msgInfo.get("info")));
                paramsMap.put("bundle", UTL.getBundle());
                paramsMap.put("productId", String.valueOf(msgInfo.get("productId")) );
                paramsMap.put("token", String.valueOf(msgInfo.get("token")) );
                paramsMap.put("time", UTL.getTime());

                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                // 创建表单数据
                builder.add("CPsendInfo", paramsMap.get("CPsendInfo"))
                        .add("bundle", paramsMap.get("bundle"))
                        .add("productId", paramsMap.get("productId"))
                        .add("token", paramsMap.get("token"))
                        .add("time", paramsMap.get("time"))
                        .add("sign", UTL.SignWithMap(paramsMap));
                RequestBody body = builder.build();
                Request request = new Request.Builder()
                        .url("https://lt.gamepay.example/Android/Google/pay")
                        .post(body)
                        .build();
                // 异步方法
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        String errorMsg = String.valueOf(e.getMessage());
                        ssjshjcjd.this.showMsg("网络存在问题，退出重试");
                        loadingView.setVisibility(View.INVISIBLE);
                        Log.e(TAG, errorMsg);


                    }
                    @Override
                    public void onResponse(okhttp3.Call call, Response response) throws IOException {
                        final String rtn = response.body().string();
                        Log.e(TAG, rtn);
                        ssjshjcjd.this.runOnUiThread(new Runnable() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void run() {
                                Map<String, Object> res = UTL.getMapForJson(rtn);
                                Log.e(TAG, String.valueOf(res.get("message")));
                                // A state "0" reply ends the purchase with the server's message.
                                // Otherwise, the nested message JSON supplies orderId and the
                                // billing step starts.
                                if("0".equals(String.valueOf(res.get("state")))){
                                    showMsg(String.valueOf(res.get("message")));
                                    loadingView.setVisibility(View.INVISIBLE);
                                }else{
                                    loadingTextIns.setText("发起Google支付");
                                    Map<String, Object> msgInfo = UTL.getMapForJson(String.valueOf(res.get("message")));
                                    orderId = String.valueOf(msgInfo.get("orderId"));
                                    requestGooglePay();
                                }

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Re-reads productId from goPayInfo and queries INAPP details for that single id. It launches
     * the billing flow for the matching entry. The launch result is only logged, because the
     * outcome arrives later in onPurchasesUpdated.
     */
    private void requestGooglePay(){
        final String productId = String.valueOf(UTL.getMapForJson(goPayInfo).get("productId"));

        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder sbuilder = SkuDetailsParams.newBuilder();
        sbuilder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(sbuilder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse( BillingResult result,  List<SkuDetails> skuDetailsList) {
                        // A non-OK code or a null list hides the loading view and reports that the
                        // payment service failed.
                        if(result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null){
                            Boolean notFound = true;
                            for(int i = 0; i < skuDetailsList.size(); i++){
                                SkuDetails sku = skuDetailsList.get(i);
                                // Matches by SKU id. notFound stays true if no returned entry has
                                // the requested id, which covers an empty list.
                                if(productId.equals(sku.getSku())){
                                    BillingFlowParams purchaseParams =
                                            BillingFlowParams.newBuilder()
                                                    .setSkuDetails(sku)
                                                    .build();
                                    BillingResult res = billingClient.launchBillingFlow(ssjshjcjd.this, purchaseParams);
                                    Log.e(TAG, String.valueOf(res.getResponseCode()));
                                    notFound = false;
                                }
                            }
                            if(notFound){
                                loadingView.setVisibility(View.INVISIBLE);
                                showMsg("没有获取到商品");
                            }
                        }else{
                            loadingView.setVisibility(View.INVISIBLE);
                            showMsg("支付服务连接失败");
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                final Purchase purchase = purchases.get(i);
                // Purchases that are already acknowledged are skipped. Consuming the rest makes
                // the product purchasable again.
                if(!purchase.isAcknowledged())
                {
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse( BillingResult billingResult,  String s) {
                            // Verification with the server starts only after the consume succeeds.
                            // A failed consume shows a message and never reaches
                            // myGameOrderAdjust.
                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                loadingTextIns.setText("验证支付订单");
                                myGameOrderAdjust(purchase);
                            }else{
                                showMsg("历史订单消耗失败");
                            }
                        }
                    });
                }

            }
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            showMsg("购买失败");
        }
    }
    /**
     * Sends orderId, the purchase signature, productId and the original purchase JSON to the
     * verification endpoint, with a sign over paramsMap.
     */
    private void myGameOrderAdjust( Purchase purchase){
        Map<String, Object> msgInfo = UTL.getMapForJson(goPayInfo);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("bundle", UTL.getBundle());
        paramsMap.put("orderId", orderId);
        paramsMap.put("originalJson", String.valueOf(msgInfo.get("productId")));
        paramsMap.put("signature", purchase.getSignature());
        paramsMap.put("productId", String.valueOf(msgInfo.get("productId")));
        paramsMap.put("time", UTL.getTime());

        OkHttpClient client = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        // 创建表单数据
        builder.add("bundle", paramsMap.get("bundle"))
                .add("orderId", paramsMap.get("orderId"))
                .add("originalJson", toURLEncoded(purchase.getOriginalJson()))
                .add("signature", paramsMap.get("signature"))
                .add("productId", paramsMap.get("productId"))
                .add("time", paramsMap.get("time"))
                .add("sign", UTL.SignWithMap(paramsMap));
        RequestBody body = builder.build();
        Request request = new Request.Builder()
                .url("https://sdk.gamepay.example/pay.php?v=1")
                .post(body)
                .build();
        // 异步方法
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                String errorMsg = String.valueOf(e.getMessage());
                ssjshjcjd.this.showMsg("网络存在问题，退出重试");
                loadingView.setVisibility(View.INVISIBLE);
                Log.e(TAG, errorMsg);


            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final String rtn = response.body().string();
                Log.e(TAG, rtn);
                ssjshjcjd.this.runOnUiThread(new Runnable() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void run() {
                        Map<String, Object> res = UTL.getMapForJson(rtn);
                        Log.e(TAG, String.valueOf(res.get("message")));
                        // Both branches hide the loading view. Only the message differs: the
                        // server's text on state "0", or a completion notice otherwise.
                        if("0".equals(String.valueOf(res.get("state")))){
                            showMsg(String.valueOf(res.get("message")));
                            loadingView.setVisibility(View.INVISIBLE);
                        }else{
                            showMsg("支付完成");
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
    }
    /**
     * Returns an empty string for null or empty input, and also when encoding throws. The bytes
     * come from the platform default charset, which is UTF-8 on Android, so the round trip leaves
     * the text unchanged. URLEncoder then maps a space to '+' and '{' to "%7B", so "a {" becomes
     * "a+%7B".
     */
    public String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }
        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            return  "";
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

}
