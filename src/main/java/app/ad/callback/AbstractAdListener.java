package app.ad.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import app.sdk.ad.core.request.AdRequest;

public abstract class AbstractAdListener extends AdCallbackAdapter implements AdRequestListener {
    @Override
    public void onRequest(@NonNull Context context, @NonNull AdRequest request) {

    }
    public boolean isEnabled() {
        return true;
    }
}
