/*
 * Robolectric tests of zzd through a subclass declared in the same package, using an in-process
 * Binder as the remote side. Remote accepts a transaction only if the data parcel begins with the
 * TOKEN interface header, then reads one string and records the code, the flags, that string and
 * the reply parcel. Each test drives call or send, then checks what Remote recorded and how a
 * remote exception reaches the caller.
 */
package com.google.android.gms.internal.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzdTest {
    /**
     * This descriptor is passed to the zzd constructor and checked by Remote; if the two differ,
     * enforceInterface throws a SecurityException.
     */
    private static final String TOKEN = "test.IRemote";

    /** The remote side: checks the token first, records the call and fails on code 13. */
    private static final class Remote extends Binder {
        /**
         * Remote stores the values of the last call here. With a local Binder, transact runs
         * onTransact on the calling thread, so the tests can read these values right after the
         * call returns.
         */
        int code;
        int flags;
        String argument;
        /**
         * The reply parcel stays null for a one-way transaction, which carries no reply.
         */
        Parcel reply;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(TOKEN);
            this.code = code;
            this.flags = flags;
            this.argument = data.readString();
            this.reply = reply;
            if (reply != null) {
                // Code 13 is the refusal case. writeException records the exception's type and
                // message in the reply, so the caller can rethrow it as an IllegalStateException
                // with the message refused.
                if (code == 13) {
                    reply.writeException(new IllegalStateException("refused"));
                } else {
                    reply.writeNoException();
                }
            }
            // Returning true reports the code as handled, whether or not an exception was written.
            return true;
        }
    }

    private static final class Proxy extends zzd {
        Proxy(IBinder remote) {
            super(remote, TOKEN);
        }

        void call(int code, String argument) throws RemoteException {
            Parcel data = t();
            data.writeString(argument);
            a(code, data);
        }

        void send(int code, String argument) throws RemoteException {
            Parcel data = t();
            data.writeString(argument);
            b(code, data);
        }
    }

    @Test
    public void callSendsCallersCodeAfterToken() throws Exception {
        Remote remote = new Remote();
        new Proxy(remote).call(5, "hello");
        assertEquals(5, remote.code);
        // Flags of 0 mark an ordinary two-way transaction, in contrast to the FLAG_ONEWAY expected
        // in sendIsOneWayWithCallersCode.
        assertEquals(0, remote.flags);
        assertEquals("hello", remote.argument);
    }

    @Test
    public void callRethrowsRemoteException() throws Exception {
        Remote remote = new Remote();
        try {
            new Proxy(remote).call(13, "bad");
            fail("expected the remote side's exception");
        } catch (IllegalStateException e) {
            assertEquals("refused", e.getMessage());
        }
        // The code is checked after the catch to show that the transaction did reach Remote before
        // the failure surfaced.
        assertEquals(13, remote.code);
    }

    @Test
    public void sendIsOneWayWithCallersCode() throws Exception {
        Remote remote = new Remote();
        new Proxy(remote).send(9, "note");
        assertEquals(9, remote.code);
        assertEquals(IBinder.FLAG_ONEWAY, remote.flags);
        assertEquals("note", remote.argument);
        assertNull(remote.reply);
    }
}
