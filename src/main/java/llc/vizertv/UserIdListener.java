/*
 * Copies the push user id that OneSignal hands over into main's oneSignalId, which MainTest finds
 * in main's page address.
 */
package llc.vizertv;

import com.onesignal.OneSignal;

class UserIdListener implements OneSignal.IdsAvailableHandler {
    private final main mainActivity;

    UserIdListener(main outer) {
        mainActivity = outer;
    }

    @Override
    public void idsAvailable(String userId, String registrationId) {
        mainActivity.oneSignalId = userId;
    }
}
