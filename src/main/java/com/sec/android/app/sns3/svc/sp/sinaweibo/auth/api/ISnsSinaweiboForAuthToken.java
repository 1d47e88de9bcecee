/*
 * Defines a Binder IPC interface with a single call, getAuthTokenInfo, which returns a Map. Stub
 * is the serving side: asInterface hands back the local object when the binder lives in the same
 * process, and otherwise wraps it in Proxy. Proxy writes the interface token, sends
 * TRANSACTION_getAuthTokenInfo, rethrows any remote exception and then reads the map.
 * Stub.onTransact checks the token, calls the implementation and writes the map back. Both sides
 * must agree on DESCRIPTOR and the transaction code.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api;

public interface ISnsSinaweiboForAuthToken extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken
  {
    private static final java.lang.String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken interface,
     * generating a proxy if needed.
     */
    public static com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A non-null result only comes from an object attached under DESCRIPTOR in this process, as
      // the constructor does, so calls then skip parceling entirely.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken))) {
        return ((com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken)iin);
      }
      return new com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // INTERFACE_TRANSACTION answers with the descriptor so a remote caller can learn which
          // interface this binder implements.
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_getAuthTokenInfo:
        {
          // Throws if the caller's token differs from DESCRIPTOR, which Proxy writes first.
          data.enforceInterface(DESCRIPTOR);
          java.util.Map _result = this.getAuthTokenInfo();
          // The reply must start with the no-exception marker because Proxy calls readException
          // before reading the map.
          reply.writeNoException();
          reply.writeMap(_result);
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }
    private static class Proxy implements com.sec.android.app.sns3.svc.sp.sinaweibo.auth.api.ISnsSinaweiboForAuthToken
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public java.util.Map getAuthTokenInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.Map _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAuthTokenInfo, _data, _reply, 0);
          _reply.readException();
          java.lang.ClassLoader cl = this.getClass().getClassLoader();
          // A class loader is passed so values of classes that are not built-in parcel types can
          // be rebuilt.
          _result = _reply.readHashMap(cl);
        }
        finally {
          // Recycling sits in finally, so both parcels return to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Proxy sends this code and onTransact matches it, so both must keep the same offset from
     * FIRST_CALL_TRANSACTION.
     */
    static final int TRANSACTION_getAuthTokenInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public java.util.Map getAuthTokenInfo() throws android.os.RemoteException;
}
