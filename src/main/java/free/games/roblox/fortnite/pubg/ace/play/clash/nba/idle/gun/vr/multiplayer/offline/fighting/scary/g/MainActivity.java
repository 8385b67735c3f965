/*
 * Hosts an HTML5 game in a WebView and connects it to Google Play in-app billing and Adjust event
 * tracking. On start it posts a signed config request and loads the returned formalUrl, retrying
 * every three seconds while the server answers state 0. While the page loads, requests under the
 * CDN letang/ path are answered from bundled assets. The page calls callPay through the
 * CYEventCenter interface, which creates a server order; requestGooglePay then launches the
 * billing flow, onPurchasesUpdated consumes the purchase, and myGameOrderAdjust reports it to the
 * server. The fields goPayInfo, orderId and amount carry the latest order across these
 * asynchronous steps.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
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
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements PurchasesUpdatedListener because the billing client is built with this activity as
 * its listener, so the result of every billing flow it launches arrives in onPurchasesUpdated.
 */
public class MainActivity extends AppCompatActivity implements PurchasesUpdatedListener{
    WebView gameWebView;
    private Zloading loadingProgress;
    private TextView msgTextIns;
    /**
     * Overlay that showMsg makes visible and hides again one second later; msgTextIns holds its
     * text.
     */
    private View msgViewIns;
    /**
     * Covers the screen until the first page finishes, and again from order creation until one of
     * the payment chain's ending branches sets it invisible.
     */
    private View loadingView;
    private TextView loadingTextIns;
    private BillingClient billingClient;
    private String TAG = "MainActivity";
    /**
     * Raw JSON passed to callPay, kept so requestGooglePay and myGameOrderAdjust can read
     * productId from it after the asynchronous order request has returned.
     */
    private String goPayInfo;
    /**
     * Server order id from the Google/pay response, sent back in myGameOrderAdjust to tie the Play
     * purchase to that order.
     */
    private String orderId;
    private AudioManager audioManager;
    /**
     * Price parsed from productAtm in callPay, reused as revenue for the purchase event once the
     * server confirms payment.
     */
    private Double amount;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //禁止横竖屏切换
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // querySkuDetailsAsync only succeeds on a connected client, so the connection is started
        // here in onCreate, well before the page can call callPay.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(MainActivity.this).build();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        startBillingConnection();
        loadingProgress = findViewById(R.id.LVProgress);
        loadingProgress.setViewColor(R.color.colorAccent);
        loadingProgress.startAnim(1500);
        msgViewIns = findViewById(R.id.msgViewIns);
        msgTextIns = findViewById(R.id.msgTextIns);
        loadingView = findViewById(R.id.loadingView);
        loadingTextIns = findViewById(R.id.loadingTextIns);
        gameWebView = findViewById(R.id.gameWeb);
        // The settings below enable JavaScript and DOM storage, and the activity is then exposed
        // to page scripts as CYEventCenter; only its @JavascriptInterface methods,
        // registerComplate and callPay, can be called from JavaScript.
        final WebSettings webSettings = gameWebView.getSettings();
        //设置开启javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //开启DOM本地储存
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        //给webView设置一个与H5进行通信的接口
        gameWebView.addJavascriptInterface(this, "CYEventCenter");
        //设置WebChrome Client
        gameWebView.setWebChromeClient(new WebChromeClient() {});
        //设置WebView Client
        gameWebView.setWebViewClient(new WebViewClient() {
            // 加载完成调用
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished runs on the UI thread, so the loading cover can be hidden and the
                // WebView shown directly here.
                loadingView.setVisibility(View.INVISIBLE);
                view.setVisibility(View.VISIBLE);
            }

            // Runs on a WebView background thread for each request; for URLs containing the CDN
            // host it serves a bundled asset instead, and returning null lets the WebView fetch
            // from the network as usual.
            @SuppressLint("WebViewApiAvailability")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.e("请求地址", request.getUrl().toString());
                // The index 30 used below is the length of the scheme and host, so the kept name
                // starts at letang/; for example, this host plus letang/js/Main-App.js?v=2 becomes
                // letang/js/Main-App.js, then letang/js/Main-App.js.txt, then
                // letang/js/main_app.js.txt, which is the asset path opened.
                String host = "https://cdnasset.game.example/letang/";
                // 判断当前拦截地址是否为网站
                if (request.getUrl().toString().contains(host)) {
                    // 获取资源名称（保留 letang/ 目录）
                    String fileName = request.getUrl().toString().substring(30);
                    // The query string is dropped so that versioned URLs map onto the same asset.
                    if (fileName.contains("?")) {
                        fileName = fileName.substring(0, fileName.indexOf("?"));
                    }
                    // fileType keeps the leading dot and is empty when the name has none; scripts
                    // are looked up in assets under an extra .txt suffix.
                    String fileType = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "";
                    if (fileType.equals(".js")) {
                        fileName = fileName + ".txt";
                    }
                    Log.e("center",fileName);
                    // Lower-casing and swapping hyphens for underscores happen after the log line,
                    // so the logged name can differ from the asset path actually opened.
                    fileName = fileName.toLowerCase().replace("-", "_");
                    // A missing asset makes getAssets().open throw IOException, caught below, so
                    // the request falls through to the network.
                    try {
                        // 读取本地资源文件
                        InputStream localCopy = getAssets().open(fileName);

                        // 创建response
                        Map<String, String> mHeaders = new HashMap<>();
                        // Permissive CORS headers let scripts from any origin read these local
                        // responses.
                        mHeaders.put("Access-Control-Allow-Headers", "X-Requested-With");
                        mHeaders.put("Access-Control-Allow-Methods", "GET,POST,OPTIONS");
                        mHeaders.put("Access-Control-Allow-Origin", "*");
                        mHeaders.put("Timing-Allow-Origin", "*");

                        // Only a .js suffix gets application/javascript; every other file type
                        // ends up with application/json.
                        if (fileType.equals(".js")) {
                            mHeaders.put("Content-Type", "application/javascript");
                        } else if (fileType.equals("json")) {
                            mHeaders.put("Content-Type", "application/json");
                        } else {
                            mHeaders.put("Content-Type", "application/json");
                        }

                        // The header map's Content-Type doubles as the MIME type argument, with
                        // status 200 OK and UTF-8 encoding, and the asset stream becomes the body
                        // the WebView reads.
                        WebResourceResponse response = new WebResourceResponse(mHeaders.get("Content-Type"), "utf-8", 200, "OK", mHeaders, localCopy);
                        localCopy.reset();
                        return response;
                    } catch (IOException e) {
                        Log.e(fileName, "资源不存在");
                        return null;
                    }

                }

                return null;
            }
        });
        // Adjust is configured for the production environment with error-only logging; onResume
        // and onPause below forward lifecycle changes to it.
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.ERROR);
        Adjust.onCreate(config);
        // The config request runs last, after the WebView and its interception are set up, because
        // its success path calls loadUrl on gameWebView.
        getInfoWithGameConfig();
    }

    /**
     * Connects the billing client asynchronously; a disconnect immediately calls this method
     * again, so the client keeps reconnecting for as long as the service drops it.
     */
    public void startBillingConnection() {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e(TAG,"初始化支付完成");
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG,"初始化支付失败");
                startBillingConnection();
            }
        });

    }

    /**
     * Posts time, bundle and version plus a sign computed by UTL.SignWithMap over the same map, so
     * any new form field has to be put into params before signing for the two to match.
     */
    private void getInfoWithGameConfig(){
        Map<String, String> params = new HashMap<>();
        params.put("time", UTL.getTime());
        params.put("bundle", UTL.getBundle());
        params.put("version", UTL.getVersion());
        // 创建OkHttpClient 用来提交请求
        OkHttpClient client = new OkHttpClient();
        // 创建一个RequestBody 用来提交参数
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("time", params.get("time"));
        formBody.add("bundle", params.get("bundle"));
        formBody.add("version", params.get("version"));
        formBody.add("sign", UTL.SignWithMap(params));
        // 提交
        RequestBody body = formBody.build();
        Request request = new Request.Builder().url("https://api.game.example/Android/Index/index").post(body).build();
        // 通过client 发起请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String error = String.valueOf(e.getMessage());
                // A network failure shows a message but schedules no retry, unlike the state 0
                // case below.
                showMsg("网络存在问题，退出重试");
                Log.e(TAG, error);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rtn = response.body().string();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> callbackCenter = UTL.getMapForJson(rtn);
                        Log.e(TAG, String.valueOf(callbackCenter.get("message")));
                        // A state of 0 counts as failure: the server's message is shown and the
                        // request repeats after 3000 ms, with no limit on attempts. Any other
                        // value counts as success, including a missing state, which String.valueOf
                        // turns into "null".
                        if("0".equals(String.valueOf(callbackCenter.get("state")))){
                            showMsg(String.valueOf(callbackCenter.get("message")));
                            //三秒后重新获取
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getInfoWithGameConfig();
                                }
                            }, 3000);
                        }else {
                            showMsg("获取数据成功");
                            // On success, message is itself a JSON string, parsed a second time to
                            // get formalUrl, the address the WebView then loads.
                            Map<String, Object> message = UTL.getMapForJson(String.valueOf(callbackCenter.get("message")));
                            gameWebView.loadUrl(String.valueOf(message.get("formalUrl")));
                        }

                    }
                });
            }
        });
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread; each call shows
     * msg and schedules its own hide one second later.
     */
    public void showMsg(String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                msgViewIns.setVisibility(View.VISIBLE);
                msgTextIns.setText(msg);
                Handler handler = new Handler();
                //延迟一秒关闭页面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        msgViewIns.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        });
    }

    // 注册完成
    @JavascriptInterface
    public void registerComplate(Integer userId){
        // Called by the page after a user registers; the userId argument is not read, and only an
        // Adjust register event is tracked.
        Log.e("注册回调","userId.toString()");
        AdjustEvent event = new AdjustEvent("YOUR_REGISTER_EVENT_TOKEN");
        Adjust.trackEvent(event);
    }

    // 初始化google pay
    @JavascriptInterface
    public void callPay(String goPayInfoTamp){
        // Runs on a WebView background thread, so only the raw JSON is stored here and all parsing
        // and view work moves to the UI thread. Each call overwrites goPayInfo, so a second
        // payment started before the first finishes changes what the later steps read.
        goPayInfo = goPayInfoTamp;
        Log.e(TAG,goPayInfoTamp);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
                loadingTextIns.setText("正在创建订单");
                // The page's JSON is expected to carry info, productId, token and productAtm; a
                // missing key is sent as the string "null".
                Map<String, Object> callbackCenter = UTL.getMapForJson(goPayInfoTamp);
                Map<String, String> params = new HashMap<>();
                params.put("CPsendInfo", String.valueOf(callbackCenter.get("info")));
                params.put("bundle", UTL.getBundle());
                params.put("productId", String.valueOf(callbackCenter.get("productId")));
                params.put("token", String.valueOf(callbackCenter.get("token")));
                params.put("time", UTL.getTime());
                String amountTem = String.valueOf(callbackCenter.get("productAtm"));
                // For example, "6.99" gives 6.99. A productAtm that is not numeric makes
                // Double.valueOf throw NumberFormatException, which ends this runnable before any
                // request is sent.
                amount = Double.valueOf(amountTem);
                Log.e("金额",amount.toString());
                // The order event, with that amount as CNY revenue, is tracked as soon as order
                // creation starts, before the server or Play responds.
                AdjustEvent event = new AdjustEvent("YOUR_ORDER_EVENT_TOKEN");
                event.setRevenue(amount, "CNY");
                Adjust.trackEvent(event);
                // 创建OkHttpClient 用来提交请求
                OkHttpClient client = new OkHttpClient();
                // 创建一个RequestBody 用来提交参数
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("CPsendInfo", params.get("CPsendInfo"));
                formBody.add("bundle", params.get("bundle"));
                formBody.add("productId", params.get("productId"));
                formBody.add("token", params.get("token"));
                formBody.add("time", params.get("time"));
                // sign covers the five map entries, matching the five form fields added above.
                formBody.add("sign", UTL.SignWithMap(params));
                // 提交
                RequestBody body = formBody.build();
                Request request = new Request.Builder().url("https://api.game.example/Android/Google/pay").post(body).build();
                // 通过client 发起请求
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        String error = String.valueOf(e.getMessage());
                        showMsg("网络存在问题，退出重试");
                        loadingView.setVisibility(View.INVISIBLE);
                        Log.e(TAG, error);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String rtn = response.body().string();
                        Log.e(TAG,rtn);
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> callbackCenter = UTL.getMapForJson(rtn);
                                Log.e(TAG, String.valueOf(callbackCenter.get("message")));
                                // State 0 ends the flow with the server's message. Otherwise
                                // message holds JSON whose orderId is saved for the final server
                                // report, and then the Play purchase starts.
                                if("0".equals(String.valueOf(callbackCenter.get("state")))){
                                    showMsg(String.valueOf(callbackCenter.get("message")));
                                    loadingView.setVisibility(View.INVISIBLE);
                                }else {
                                    loadingTextIns.setText("发起Google支付");
                                    Map<String, Object> message = UTL.getMapForJson(String.valueOf(callbackCenter.get("message")));
                                    orderId = String.valueOf(message.get("orderId"));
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
     * Reads productId again from the stored goPayInfo instead of taking it as an argument, queries
     * its in-app details from Play, and launches the purchase screen for the matching SKU.
     */
    private void requestGooglePay() {
        Map<String, Object> tem = UTL.getMapForJson(goPayInfo);
        final String productId = String.valueOf(tem.get("productId"));
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A non-OK code, such as one from a disconnected client, or a null list ends the
                // flow with a connection message.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    // notFound stays true unless some returned SKU equals productId; in that case
                    // no billing flow opened, so the cover is cleared and a message is shown.
                    boolean notFound = true;
                    for (int i = 0;i<skuDetailsList.size();i++){
                        SkuDetails skuDetails = skuDetailsList.get(i);
                        if(skuDetails.getSku().equals(productId)){
                            Log.e(TAG, "获取到商品" + skuDetails.getSku() + "实际商品："+productId);
                            notFound = false;
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();
                            // launchBillingFlow shows Play's purchase UI; its outcome arrives
                            // later in onPurchasesUpdated, not here.
                            billingClient.launchBillingFlow(MainActivity.this, flowParams);
                        }
                    }
                    if(notFound){
                        loadingView.setVisibility(View.INVISIBLE);
                        showMsg("没有获取到商品");
                    }
                } else {
                    loadingView.setVisibility(View.INVISIBLE);
                    showMsg("支付服务连接失败");
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Called by the billing client with the flow's result; a cancel, an error or a null list
        // clears the cover and shows a failure message.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (int i = 0; i < purchases.size(); i++){
                Purchase purchase = purchases.get(i);
                // Unacknowledged purchases are consumed, which also lets the same in-app product
                // be bought again; an already acknowledged one only gets a message.
                if (!purchase.isAcknowledged()) {
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    // Each loop pass captures its own purchase in this listener, so each consume
                    // reports that purchase to the server.
                    billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String s) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ) {
                                Log.e("订单状态改变", "验证支付订单");
                                loadingTextIns.setText("验证支付订单");
                                // The purchase is reported to the game server only after a
                                // successful consume.
                                myGameOrderAdjust(purchase);
                            } else {
                                loadingView.setVisibility(View.INVISIBLE);
                                Log.e("订单状态改变", "历史订单消耗失败");
                                showMsg("历史订单消耗失败");
                            }
                        }
                    });
                } else {
                    loadingView.setVisibility(View.INVISIBLE);
                    showMsg("历史订单消耗失败");
                }
            }
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            showMsg("购买失败");

        }

    }
    // 支付成功之后同步服务器状态
    private void myGameOrderAdjust(Purchase purchase){
        // Builds the verification request from the Play purchase. originalJson passes through
        // toURLEncoded before both signing and sending, signature is sent as Play returned it, and
        // orderId and productId come from the state set during callPay.
        Map<String, Object> tem = UTL.getMapForJson(goPayInfo);
        Map<String, String> params = new HashMap<>();
        params.put("bundle", UTL.getBundle());
        params.put("orderId", orderId);
        params.put("originalJson", toURLEncoded(purchase.getOriginalJson()));
        params.put("signature", purchase.getSignature());
        params.put("productId", String.valueOf(tem.get("productId")));
        params.put("time", UTL.getTime());
        // 创建OkHttpClient 用来提交请求
        OkHttpClient client = new OkHttpClient();
        // 创建一个RequestBody 用来提交参数
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("bundle", params.get("bundle"));
        formBody.add("orderId", params.get("orderId"));
        formBody.add("originalJson", params.get("originalJson"));
        formBody.add("signature", params.get("signature"));
        formBody.add("productId", params.get("productId"));
        formBody.add("time", params.get("time"));
        formBody.add("sign", UTL.SignWithMap(params));
        // 提交
        RequestBody body = formBody.build();
        Request request = new Request.Builder().url("https://sdk.game.example/pay.php?v=1").post(body).build();
        // 通过client 发起请求
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String error = String.valueOf(e.getMessage());
                showMsg("网络存在问题，退出重试");
                loadingView.setVisibility(View.INVISIBLE);
                Log.e(TAG, error);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String rtn = response.body().string();
                Log.e(TAG,rtn);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> callbackCenter = UTL.getMapForJson(rtn);
                        Log.e(TAG, String.valueOf(callbackCenter.get("message")));
                        // As with the other endpoints, state 0 is treated as a rejection and its
                        // message is shown.
                        if("0".equals(String.valueOf(callbackCenter.get("state")))){
                            showMsg(String.valueOf(callbackCenter.get("message")));
                            loadingView.setVisibility(View.INVISIBLE);
                        }else {
                            // The purchase event uses the amount saved by the latest callPay as
                            // CNY revenue.
                            AdjustEvent event = new AdjustEvent("YOUR_PURCHASE_EVENT_TOKEN");
                            event.setRevenue(amount, "CNY");
                            Adjust.trackEvent(event);
                            showMsg("支付完成");
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
    }




    /**
     * Returns an empty string for null or empty input and for any exception. The getBytes and new
     * String pair round-trips through the platform default charset, which is UTF-8 on Android, and
     * URLEncoder then form-encodes the text; for example, {"a":1} becomes %7B%22a%22%3A1%7D and a
     * space becomes +.
     */
    public  String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try
        {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            Log.e(TAG,str);
            return str;
        }
        catch (Exception localException)
        {
        }

        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding resume and pause lets Adjust track sessions in step with the activity's time
        // in the foreground.
        Adjust.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

}
