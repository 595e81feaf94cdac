/*
 * Test helper that advances Robolectric's main looper one frame at a time, sleeping 20 ms of real
 * time between frames, until a condition holds; after ten seconds the test fails. pause runs until
 * for half a second, and untilFilled waits first for a view to appear, then for its adapter to
 * hold at least one item.
 */
package com.vellelix.spacedrama;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, where Volley delivers its replies, until a condition holds. */
final class Wait {
    /** Robolectric's clock moves only when told: a frame's worth runs layouts and delayed posts. */
    private static final Duration FRAME = Duration.ofMillis(20);

    private Wait() {
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // One frame runs before the first check, so pending posts run even when the condition
        // already holds.
        shadowOf(getMainLooper()).idleFor(FRAME);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(FRAME);
        }
    }

    /** Runs the main looper for a while, for replies that must not change anything. */
    static void pause() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
    }

    static <T extends AdapterView<?>> T untilFilled(Activity activity, int id) throws InterruptedException {
        Wait.until(() -> activity.findViewById(id) != null);
        T view = activity.findViewById(id);
        Wait.until(() -> view.getAdapter().getCount() > 0);
        return view;
    }
}
