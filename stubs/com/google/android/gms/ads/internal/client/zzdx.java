package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for the ads SDK's IOutOfContextTesterCreator proxy zzdx (the SDK is not in the build): holds the remote binder. */
public class zzdx implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public zzdx(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
