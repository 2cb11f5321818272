package app.ad.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface AdRequestListener {
    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);

}
