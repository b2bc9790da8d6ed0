/*
 * Defines the callbacks the flashlight service makes to a client, in Binder form: the interface, a
 * Stub that a client subclasses to receive calls, and a Proxy that turns each call into a
 * transaction. A Proxy call writes the descriptor token into a parcel and sends a transaction
 * code. The receiving Stub's onTransact checks the token, runs the matching method and writes an
 * empty reply.
 */
package app.digital.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFlashlightClient extends IInterface {
    void onFlashOn() throws RemoteException;

    void onSosStart() throws RemoteException;

    void onFlashOff() throws RemoteException;


    abstract class Stub extends Binder implements IFlashlightClient {

        /**
         * Both sides must use the same token; enforceInterface rejects a parcel that carries a
         * different one.
         */
        private final static String DESCRIPTOR = "app.digital.service.IFlashlightClient";
        /**
         * Codes are numbered from the first user transaction in method order; Stub and Proxy share
         * these constants, so they always agree.
         */
        private final static int TRANSACTION_onFlashOn = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private final static int TRANSACTION_onSosStart = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private final static int TRANSACTION_onFlashOff = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to a caller
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFlashlightClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // In the same process the Stub itself comes back and calls are direct method
                // calls; otherwise a Proxy wraps the remote binder, and a null binder gives null.
                return iin != null && iin instanceof IFlashlightClient ? (IFlashlightClient) iin : new Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without checking a token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onFlashOn: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFlashOn();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSosStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onSosStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFlashOff: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFlashOff();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements IFlashlightClient {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public void onFlashOn() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when the
                // transaction throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a two-way call: the caller waits for the reply, and
                    // readException rethrows any exception the client's method reported.
                    remote.transact(Stub.TRANSACTION_onFlashOn, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onSosStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onSosStart, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onFlashOff() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_onFlashOff, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
