/*
 * Checks that MainActivity answers game requests under the CDN path from the test assets. It
 * matches names regardless of case, turns hyphens into underscores, ignores the query string, and
 * also finds an asset stored with an extra .txt suffix. Answers carry open CORS headers and a
 * content type taken from the requested extension.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.webkit.WebResourceResponse;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.WebHost;

public class LocalCopyTest extends ServerTestBase {
    private static final String CDN = "https://cdnasset.game.example/letang/";

    // src/test/assets holds letang/js/game_main.js.txt and letang/level_1.json
    @Test
    public void gameFilesComeFromTheAssets() throws Exception {
        WebHost host = WebHost.open(MainActivity.class, null);

        WebResourceResponse script = host.get(CDN + "js/Game-Main.js?v=3");
        assertEquals(200, script.getStatusCode());
        Map<String, String> headers = script.getResponseHeaders();
        assertEquals("X-Requested-With", headers.get("Access-Control-Allow-Headers"));
        assertEquals("GET,POST,OPTIONS", headers.get("Access-Control-Allow-Methods"));
        assertEquals("*", headers.get("Access-Control-Allow-Origin"));
        assertEquals("*", headers.get("Timing-Allow-Origin"));
        assertEquals("application/javascript", headers.get("Content-Type"));
        assertEquals("var gameMain = \"local\";\n", new String(script.getData().readAllBytes(), StandardCharsets.UTF_8));

        WebResourceResponse level = host.get(CDN + "Level-1.json");
        assertEquals("application/json", level.getResponseHeaders().get("Content-Type"));
        assertEquals("{\"level\":1}\n", new String(level.getData().readAllBytes(), StandardCharsets.UTF_8));

        // A file that isn't in the assets, a name with no extension, and a request to another host
        // all give null, which leaves the request to the network.
        assertNull(host.get(CDN + "js/missing.js"));
        assertNull(host.get(CDN + "js/readme"));
        assertNull(host.get("https://other.game.example/letang/js/game_main.js"));
    }
}
