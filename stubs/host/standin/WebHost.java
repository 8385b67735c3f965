// Stand-in for the page host that a device's WebView would be; Robolectric has none. It plays
// that part and no more: it finishes each page the app loads, hands the page's requests to the
// app's WebViewClient and calls the objects the app offers the page, off the main thread as a
// WebView does. Between steps it runs the main looper, its clock moving, and keeps each new
// state of the screen (message overlay, loading text, the WebView's URL).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;

public class WebHost {
    private static final long STEP_MILLIS = 10;
    // the app's clock runs this much faster than the real one
    private static final int CLOCK_SPEED = 5;
    // on the app's clock: longer than a message stays up and than a refused config waits to be asked again
    private static final long QUIET_MILLIS = 3500;
    private static final long LIMIT_MILLIS = 60000;

    private final ActivityController<? extends Activity> controller;
    private final Activity activity;
    private final WebView view;
    private final ShadowWebView web;
    private final PrintStream out;
    private final List<String> screens = new ArrayList<>();
    private String finishedUrl;

    private WebHost(ActivityController<? extends Activity> controller, PrintStream out) {
        this.controller = controller;
        this.activity = controller.get();
        this.view = activity.findViewById(R.id.gameWeb);
        this.web = shadowOf(view);
        this.out = out;
        settle();
    }

    /** Opens the activity as a launcher does; its frames then wait for the clock that settle() moves. */
    public static WebHost open(Class<? extends Activity> activity, PrintStream out) {
        ShadowChoreographer.setPaused(true);
        return new WebHost(Robolectric.buildActivity(activity).setup(), out);
    }

    /** The user leaves: the activity is paused, stopped and destroyed. */
    public void close() {
        controller.pause().stop().destroy();
    }

    public Activity activity() {
        return activity;
    }

    /** Every state the screen has shown, oldest first. */
    public List<String> screens() {
        return screens;
    }

    public String screen() {
        return screens.get(screens.size() - 1);
    }

    /** Runs the app until its screen has not changed for a while and no request of its is under way. */
    public void settle() {
        long quietSince = SystemClock.uptimeMillis();
        long limit = System.currentTimeMillis() + LIMIT_MILLIS;
        while (SystemClock.uptimeMillis() - quietSince < QUIET_MILLIS && System.currentTimeMillis() < limit) {
            if (step() || requestUnderWay()) {
                quietSince = SystemClock.uptimeMillis();
            }
        }
    }

    private boolean step() {
        try {
            Thread.sleep(STEP_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS * CLOCK_SPEED));
        boolean changed = false;
        String url = web.getLastLoadedUrl();
        if (url != null && !url.equals(finishedUrl)) {
            finishedUrl = url;
            web.getWebViewClient().onPageStarted(view, url, null);
            web.getWebViewClient().onPageFinished(view, url);
            changed = true;
        }
        String now = look();
        if (screens.isEmpty() || !now.equals(screen())) {
            screens.add(now);
            if (out != null) {
                out.println("[screen] " + now);
            }
            changed = true;
        }
        return changed;
    }

    // OkHttp names the thread of a call after its URL while the call runs
    private static boolean requestUnderWay() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    private String look() {
        List<String> parts = new ArrayList<>();
        if (shown(R.id.msgViewIns)) {
            parts.add("message: " + ((TextView) activity.findViewById(R.id.msgTextIns)).getText());
        }
        if (shown(R.id.loadingView)) {
            parts.add("loading: " + ((TextView) activity.findViewById(R.id.loadingTextIns)).getText());
        }
        if (shown(R.id.gameWeb)) {
            parts.add("web: " + web.getLastLoadedUrl());
        }
        return String.join(" | ", parts);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A request of the page: what the app's WebViewClient answers, null for the network. */
    public WebResourceResponse get(String url) throws Exception {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        return offMain(() -> web.getWebViewClient().shouldInterceptRequest(view, request));
    }

    /** The page calls method of the object the app offers under name, with one argument; false when there is none. */
    public boolean call(String name, String method, String argument) throws Exception {
        Object bridge = web.getJavascriptInterface(name);
        for (Method candidate : bridge.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == 1
                    && candidate.isAnnotationPresent(JavascriptInterface.class)) {
                Object value = candidate.getParameterTypes()[0] == String.class ? argument : Integer.valueOf(argument);
                offMain(() -> candidate.invoke(bridge, value));
                settle();
                return true;
            }
        }
        return false;
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task, "JavaBridge").start();
        return task.get();
    }
}
