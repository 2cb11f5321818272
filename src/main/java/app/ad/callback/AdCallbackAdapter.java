package app.ad.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import app.sdk.ad.core.request.AdResponse;

import com.jd.ad.sdk.ext.ExtInfo;

public abstract class AdCallbackAdapter implements AdResponseListener {

    @Override
    public void onAdResponse(@NonNull Context context, @NonNull AdResponse response,
                             @NonNull ExtInfo extInfo) {

    }

}
