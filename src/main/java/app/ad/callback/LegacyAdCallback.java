package app.ad.callback;

@Deprecated
public interface LegacyAdCallback extends AdResponseListener, AdRequestListener {

}
