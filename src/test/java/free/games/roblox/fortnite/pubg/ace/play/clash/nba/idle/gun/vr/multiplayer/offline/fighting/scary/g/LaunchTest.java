package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.WindowManager;
import android.view.animation.Animation;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import standin.GameServer;
import standin.WebHost;

public class LaunchTest extends ServerTestBase {
    private static final String GAME = "/game/index.html?bundle=com.google.huanxiangsanguo&version=1.0";

    @Test
    public void mainActivityLoadsTheGameThatTheServerNames() throws Exception {
        WebHost host = launch(MainActivity.class, "api.game.example");
        Activity activity = host.activity();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Animation spin = activity.findViewById(R.id.LVProgress).getAnimation();
        assertTrue(spin.hasStarted());
        assertEquals(1500, spin.getDuration());
        assertEquals(Animation.INFINITE, spin.getRepeatCount());

        host.close();
        assertEquals(Arrays.asList("start YOUR_ADJUST_APP_TOKEN production log ERROR", "resume", "pause"), adjustLog());
    }

    @Test
    public void ssjshjcjdLoadsTheGameThatItsServerNames() throws Exception {
        launch(ssjshjcjd.class, "lt.gamepay.example");
        // ssjshjcjd makes no Adjust calls at all, unlike MainActivity.
        assertTrue(adjustLog().isEmpty());
    }

    @Test
    public void aConfigRefusedIsShownAndAskedAgain() throws Exception {
        server.close();
        AtomicLong refusedAt = new AtomicLong(-1);
        AtomicLong askedAgainAt = new AtomicLong(-1);
        // The first non-CONNECT request is refused with state 0, and every later one gets the
        // normal answer. The dispatcher records when the refusal was sent and when the first retry
        // arrived.
        server = new GameServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Tunnel requests must pass through, or the refusal would land on the proxy
                // handshake instead of on the config request.
                if ("CONNECT".equals(request.getMethod())) {
                    return super.dispatch(request);
                }
                if (refusedAt.get() >= 0) {
                    askedAgainAt.compareAndSet(-1, SystemClock.uptimeMillis());
                    return super.dispatch(request);
                }
                refusedAt.set(SystemClock.uptimeMillis());
                return new MockResponse().setBody("{\"state\":\"0\",\"message\":\"服务器维护中\"}");
            }
        };
        server.start();
        // the game shows only once the config is asked again, three seconds on
        WebHost host = launch(MainActivity.class, "api.game.example");
        assertTrue(String.valueOf(host.screens()), host.screens().contains("message: 服务器维护中 | loading: "));
        assertTrue(askedAgainAt + " " + refusedAt, askedAgainAt.get() - refusedAt.get() >= 3000);
    }

    @Test
    public void aServerDownIsShown() throws Exception {
        // down leaves the proxy settings in place, so the app's request goes to a closed port and
        // fails.
        server.down();
        WebHost host = WebHost.open(MainActivity.class, null);
        assertTrue(String.valueOf(host.screens()), host.screens().contains("message: 网络存在问题，退出重试 | loading: "));
        assertEquals("loading: ", host.screen());
    }

    // opens the activity, checks the signed config request it sends first, and that the game is shown
    private WebHost launch(Class<? extends Activity> activity, String apiHost) throws Exception {
        WebHost host = WebHost.open(activity, null);
        // takeRequest skips CONNECT records, so this is the first request the app made through the
        // tunnel.
        RecordedRequest config = server.takeRequest();
        assertEquals(apiHost, config.getHeader("Host"));
        assertEquals("/Android/Index/index", config.getPath());
        HttpUrl form = GameServer.form(config);
        Map<String, String> signed = new HashMap<>();
        for (String name : new String[] {"time", "bundle", "version"}) {
            signed.put(name, form.queryParameter(name));
        }
        // The sign covers exactly time, bundle and version, as they were sent in the form body.
        assertEquals(UTL.SignWithMap(signed), form.queryParameter("sign"));
        String game = "web: https://" + apiHost + GAME;
        assertTrue(String.valueOf(host.screens()), host.screens().contains("message: 获取数据成功 | " + game));
        assertEquals(game, host.screen());
        return host;
    }
}
