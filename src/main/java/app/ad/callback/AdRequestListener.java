package app.ad.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import app.sdk.ad.core.request.AdRequest;

@Deprecated
public interface AdRequestListener {
    void onRequest(@NonNull Context context, @NonNull AdRequest request);

}
