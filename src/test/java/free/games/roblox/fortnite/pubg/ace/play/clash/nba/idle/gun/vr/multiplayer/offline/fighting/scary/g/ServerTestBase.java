/*
 * Gives each Robolectric test its own GameServer in a field that a test may replace, closing the
 * old one and starting the new one itself. adjustLog returns the messages logged under the tag
 * Adjust, in the order they were logged.
 */
package free.games.roblox.fortnite.pubg.ace.play.clash.nba.idle.gun.vr.multiplayer.offline.fighting.scary.g;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import standin.GameServer;

/** Each test runs against the game server stand-in, started before it and closed after. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected GameServer server = new GameServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void closeServer() throws Exception {
        server.close();
    }

    protected static List<String> adjustLog() {
        return ShadowLog.getLogsForTag("Adjust").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
