// Stand-in for the push service (its SDK needs its maker's server): startInit(..).a() gives this
// install a push id once, kept in settings of its own; a(handler) hands the id on at once.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OneSignal {
    public interface IdHandler {
        void idAvailable(String userId);
    }

    private static String userId;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void a(IdHandler handler) {
        if (userId != null) {
            handler.idAvailable(userId);
        }
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /** Starts the service. */
        public void a() {
            SharedPreferences prefs = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
            userId = prefs.getString("userId", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                prefs.edit().putString("userId", userId).apply();
            }
        }
    }
}
