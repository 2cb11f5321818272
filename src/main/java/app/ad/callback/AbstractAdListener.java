package app.ad.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AbstractAdListener extends AdCallbackAdapter implements AdRequestListener {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

    }
    public boolean isEnabled() {
        return true;
    }
}
