/*
 * Robolectric tests of playerDiscover, which main opens to pull the video address out of a web
 * page, and of where that address goes: the in-app vizerPlayer, a download page in the browser, or
 * an external player package. discover() opens it through main's bridge for a rank 1 user. The id,
 * subtitle, poster, page and title are fixed, and only the type varies.
 */
package llc.vizertv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PlayerTest extends AppTest {
    private static final String PAGE = "https://vizer.example/player/42";
    /**
     * The space in this address must come out as %20 in vizerPlayer's page address.
     */
    private static final String VIDEO = "https://cdn.example/v 42.mp4";

    /** Opens playerDiscover from the main page for a rank 1 user, as the app does. */
    private static playerDiscover discover(String type) throws Exception {
        signIn("1");
        main activity = Robolectric.setupActivity(main.class);
        // Argument order: type, id 42, kind filme, subtitle, poster, page, title.
        call(activity, "playerDiscover", type, "42", "filme", "https://cdn.example/42.vtt", "https://cdn.example/42.jpg", PAGE, "Filme & Cia");
        return Robolectric.buildActivity(playerDiscover.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void asksThePageForTheVideoOnceLoadedAndOpensTheInAppPlayer() throws Exception {
        playerDiscover discover = discover("vizerPlayer");
        assertEquals(PAGE, web(discover).getLastLoadedUrl());
        assertFalse(discover.webView.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds with no onPageFinished leave the page as it is, so the video request waits
        // for the load to finish.
        assertEquals(PAGE, web(discover).getLastLoadedUrl());

        // Robolectric's WebView loads nothing, so the test reports the finished load by hand.
        web(discover).getWebViewClient().onPageFinished(discover.webView, PAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Within a second after that, the screen runs JavaScript that calls back into its own
        // Android bridge.
        assertTrue(web(discover).getLastLoadedUrl().startsWith("javascript:Android.openVizerPlayerActivity("));

        call(discover, "openVizerPlayerActivity", VIDEO);
        Intent play = shadowOf(discover).getNextStartedActivity();
        assertEquals(vizerPlayer.class.getName(), play.getComponent().getClassName());
        assertTrue(discover.isFinishing());
        vizerPlayer player = Robolectric.buildActivity(vizerPlayer.class, play).setup().get();
        assertEquals("file:///android_asset/www/player.html?url=https%3A%2F%2Fcdn.example%2Fv%2042.mp4"
                + "&poster=https%3A%2F%2Fcdn.example%2F42.jpg&sub=https%3A%2F%2Fcdn.example%2F42.vtt&title=Filme%20%26%20Cia",
                web(player).getLastLoadedUrl());
    }

    @Test
    public void downloadOpensTheBrowserAndMxPlayerGetsTheSubtitle() throws Exception {
        playerDiscover download = discover("download");
        // The video's own query parameters must survive as the single video parameter, which
        // getQueryParameter decodes back whole.
        call(download, "openVizerPlayerActivity", VIDEO + "?token=a&exp=1");
        Uri site = shadowOf(download).getNextStartedActivity().getData();
        // Dropping the video parameter leaves the download address built from discover's id and
        // type.
        assertEquals("https://downloads.example/downloadSystem.php?id=42&type=filme", site.toString().replaceFirst("&video=.*", ""));
        assertEquals(VIDEO + "?token=a&exp=1", site.getQueryParameter("video"));

        playerDiscover mx = discover("mxplayer");
        call(mx, "openVizerPlayerActivity", VIDEO);
        Intent intent = shadowOf(mx).getNextStartedActivity();
        // The mxplayer type targets that package directly, with the video as data, the title given
        // a fixed prefix and the subtitle as the first subs entry.
        assertEquals("com.mxtech.videoplayer.ad", intent.getPackage());
        assertEquals(Uri.parse(VIDEO), intent.getData());
        assertEquals("Streamly - Filme & Cia", intent.getStringExtra("title"));
        assertEquals(Uri.parse("https://cdn.example/42.vtt"), intent.getParcelableArrayExtra("subs")[0]);
    }

    @Test
    public void backTwiceClosesThePlayer() throws Exception {
        playerDiscover discover = discover("vizerPlayer");
        discover.onBackPressed();
        // The first back only warns with a toast; the second one closes the screen.
        assertEquals("Clique novamente para fechar o player", ShadowToast.getTextOfLatestToast());
        assertFalse(discover.isFinishing());
        discover.onBackPressed();
        assertTrue(discover.isFinishing());
    }
}
