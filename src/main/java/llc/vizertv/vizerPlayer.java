/*
 * Plays through the bundled player page instead of the raw address. Each extra is passed through
 * Uri.encode, so the title "Filme & Cia" becomes Filme%20%26%20Cia and cannot split the query.
 */
package llc.vizertv;

import android.net.Uri;
import android.os.Bundle;

public class vizerPlayer extends generalPlayer {
    //The app's player page, playing url with its poster, subtitle and title
    @Override
    String address(Bundle extras) {
        return "file:///android_asset/www/player.html?url=" + Uri.encode(extras.getString("url"))
                + "&poster=" + Uri.encode(extras.getString("poster"))
                + "&sub=" + Uri.encode(extras.getString("sub"))
                + "&title=" + Uri.encode(extras.getString("title"));
    }
}
