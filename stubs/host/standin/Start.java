// The start (stubs/run): opens MainActivity, or the activity named by -Dactivity, under
// Robolectric against the game server stand-in (or with it down, -Dserver=down), prints the
// app's log and each state of the screen, and plays the WebView's part with WebHost:
// a stdin line "GET <url>" is a request of the page, any other "<method> <argument>" a call
// of the object the app offers as CYEventCenter. It ends at the end of stdin.
package standin;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String APP = "free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g";

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        GameServer server = new GameServer();
        server.start();
        if ("down".equals(System.getProperty("server"))) {
            server.down();
        }
        Class<? extends Activity> activity = Class.forName(APP + "." + System.getProperty("activity", "MainActivity"))
                .asSubclass(Activity.class);
        WebHost host = WebHost.open(activity, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].isEmpty()) {
                continue;
            }
            String argument = words.length > 1 ? words[1] : "";
            System.out.println("[page] " + line.trim());
            if (words[0].equals("GET")) {
                print(host.get(argument));
            } else if (!host.call("CYEventCenter", words[0], argument)) {
                System.out.println("[page] CYEventCenter has no method " + words[0]);
            }
        }
        host.close();
        server.close();
    }

    private static void print(WebResourceResponse response) throws Exception {
        if (response == null) {
            System.out.println("[answer] null: to the network");
            return;
        }
        System.out.println("[answer] " + response.getStatusCode() + " " + response.getReasonPhrase()
                + " " + response.getMimeType() + "; " + response.getEncoding());
        for (Map.Entry<String, String> header : new TreeMap<>(response.getResponseHeaders()).entrySet()) {
            System.out.println("[answer] " + header.getKey() + ": " + header.getValue());
        }
        System.out.println("[answer] " + new String(response.getData().readAllBytes(), StandardCharsets.UTF_8));
    }
}
