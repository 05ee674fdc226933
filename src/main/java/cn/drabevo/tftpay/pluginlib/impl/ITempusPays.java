/*
 * Written as the aidl tool produces it from:
 *   interface ITempusPays {
 *       void applyPay(String merchantId, String orderNumber, String reserveParam,
 *               ITempusPayCallBacks callBacks);
 *   }
 */
package cn.drabevo.tftpay.pluginlib.impl;

/**
 * 支付插件服务接口：申请支付，结果经 ITempusPayCallBacks 返回
 */
public interface ITempusPays extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements cn.drabevo.tftpay.pluginlib.impl.ITempusPays {
        /**
         * The proxy writes this as the interface token and onTransact checks it with
         * enforceInterface. Both processes must hold the identical string, or every applyPay is
         * rejected.
         */
        private static final java.lang.String DESCRIPTOR = "cn.drabevo.tftpay.pluginlib.impl.ITempusPays";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITempusPays interface, generating a proxy if needed.
         */
        public static cn.drabevo.tftpay.pluginlib.impl.ITempusPays asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // An in-process service gets its own stub back and is called directly. Only a binder
            // from another process goes through the Proxy below.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof cn.drabevo.tftpay.pluginlib.impl.ITempusPays))) {
                return ((cn.drabevo.tftpay.pluginlib.impl.ITempusPays) iin);
            }
            // A remote binder is wrapped so that each applyPay is marshalled into a parcel.
            return new cn.drabevo.tftpay.pluginlib.impl.ITempusPays.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // INTERFACE_TRANSACTION answers a descriptor query. Any other unknown code goes to
            // Binder's default handling.
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_applyPay: {
                data.enforceInterface(DESCRIPTOR);
                // The three strings are read in the order Proxy.applyPay writes them (merchant,
                // order, reserve), and the callback binder comes last. Reordering either side
                // shifts every value.
                java.lang.String _arg0;
                _arg0 = data.readString();
                java.lang.String _arg1;
                _arg1 = data.readString();
                java.lang.String _arg2;
                _arg2 = data.readString();
                cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks _arg3;
                // The callback arrives as a raw binder. asInterface turns it into a proxy that
                // calls back into the caller's process, or into null when no callback was sent.
                _arg3 = cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks.Stub.asInterface(data.readStrongBinder());
                this.applyPay(_arg0, _arg1, _arg2, _arg3);
                // The reply carries only this exception status; any payment result has to come
                // back through the callback object.
                reply.writeNoException();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements cn.drabevo.tftpay.pluginlib.impl.ITempusPays {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void applyPay(java.lang.String merchantId, java.lang.String orderNumber, java.lang.String reserveParam, cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks callBacks) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // Written first so that the service's enforceInterface accepts the parcel.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(merchantId);
                    _data.writeString(orderNumber);
                    _data.writeString(reserveParam);
                    // A null callback is sent as a null binder rather than dereferenced. The
                    // service then receives null from asInterface.
                    _data.writeStrongBinder((((callBacks != null)) ? (callBacks.asBinder()) : (null)));
                    // Blocks until the service's applyPay returns, because flags 0 makes this a
                    // two-way call.
                    mRemote.transact(Stub.TRANSACTION_applyPay, _data, _reply, 0);
                    // Rethrows any exception the service reported.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Only one method exists, so it takes the first call code, and the stub's switch matches
         * it.
         */
        static final int TRANSACTION_applyPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void applyPay(java.lang.String merchantId, java.lang.String orderNumber, java.lang.String reserveParam, cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks callBacks) throws android.os.RemoteException;
}
