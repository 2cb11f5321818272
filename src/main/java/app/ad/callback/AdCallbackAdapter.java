package app.ad.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.bumptech.glide.Registry;

public abstract class AdCallbackAdapter implements AdResponseListener {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                             @NonNull Registry registry) {

    }

}
