package com.vellelix.spacedrama;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.function.BooleanSupplier;

/** Runs the main looper, where Volley delivers its replies, until a condition holds. */
final class Wait {
    private Wait() {
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    static <T extends AdapterView<?>> T untilFilled(Activity activity, int id) throws InterruptedException {
        Wait.until(() -> activity.findViewById(id) != null);
        T view = activity.findViewById(id);
        Wait.until(() -> view.getAdapter().getCount() > 0);
        return view;
    }
}
