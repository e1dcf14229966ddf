package standin;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in (stubs/) for the third-party payment apps: nothing is paid. Every payment answers
 * unpaid unless a test itself calls setPaid(true).
 */
public class ThirdPartyPay {
    private static boolean paid;

    public interface Listener {
        void onResult(boolean paid);
    }

    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Answers on the main looper whether order orderNo of payment type was paid. */
    public static void pay(String type, String orderNo, final Listener listener) {
        final boolean result = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
