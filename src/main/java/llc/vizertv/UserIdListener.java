package llc.vizertv;

import com.onesignal.OneSignal;

class UserIdListener implements OneSignal.IdHandler {
    private final main mainActivity;

    UserIdListener(main outer) {
        mainActivity = outer;
    }

    @Override
    public void idAvailable(String userId) {
        mainActivity.oneSignalId = userId;
    }
}
