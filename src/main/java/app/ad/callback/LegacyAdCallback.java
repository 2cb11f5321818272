package app.ad.callback;

import com.bumptech.glide.module.GlideModule;

@Deprecated
public interface LegacyAdCallback extends AdResponseListener, AdRequestListener, GlideModule {

}
