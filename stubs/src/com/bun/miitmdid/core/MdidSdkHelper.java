/*
 * Stand-in for the MSA OAID SDK's entry point (com.bun.miitmdid.core), the phone's identifier service.
 * InitSdk answers at once: the device's OAID is the Java system property msa.oaid; unset means the
 * device does not support OAID. Not the real library.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        final String oaid = System.getProperty("msa.oaid", "");
        listener.OnSupport(!oaid.isEmpty(), new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return 0;
    }
}
