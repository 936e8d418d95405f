/*
 * Checks that an application id is configured, reading it from the "client/app_id" entry of the
 * object returned by hka.dC and, if that is empty, from manifest metadata; a logs and throws
 * RuntimeRemoteException when both sources give an empty string.
 */
package com.huawei.hms.maps.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.maps.model.RuntimeRemoteException;
import com.huawei.hms.maps.util.LogM;

import dalvorix.hka;

public final class AppInfoUtil
{
    public static void a( Context context ) {
        String appId = b( context );

        // b never returns null here: a null or empty first value falls through to c, which starts
        // from an empty string.
        if ( "".equals( appId ) ) {
            LogM.e( "ConfigCheckUtil",
                "AppId is null. Please check if agconnect-services.json file is is added in app project." );
            throw new RuntimeRemoteException(
                "AppId is null. Please check if agconnect-services.json file is is added in app project." );
        }
    }

    private static String b( Context context ) {
        String appId = hka.dC( context ).getString( "client/app_id" );
        if ( !TextUtils.isEmpty( appId ) ) {
            return appId;
        }
        return c( context );
    }

    private static String c( Context context ) {
        String appId = "";
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA );
            // String.valueOf turns any non-null metadata value into text, so a number stored in
            // the manifest also yields a string.
            final Object objectValue = info.metaData == null ? null : info.metaData.get( "com.huawei.hms.client.appid" );
            if ( objectValue != null ) {
                appId = String.valueOf( objectValue );
                // Only a leading prefix is removed: "appid=12345" becomes "12345", while "x
                // appid=12345" is kept whole.
                if ( appId.indexOf( "appid=" ) == 0 ) // strip the "appid=" prefix, keep the following appId
                    appId = appId.substring( "appid=".length() );
            }
        } catch ( PackageManager.NameNotFoundException e ) {
            // A package that cannot be found yields the empty string, which a treats as no app id.
            return appId;
        }
        return appId;
    }

}
