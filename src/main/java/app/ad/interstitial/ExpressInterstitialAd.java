/*
 * Shows one image ad inside a Dialog that is sized from the request slot. bindAd checks the
 * response and view, finds the image and close views, installs render-time click listeners and
 * starts a Glide load for the first slot's image. attachToContainer then builds the dialog,
 * replaces those click listeners with show-time ones, adds show and dismiss listeners, and resizes
 * the window. The separate listener classes read fields through the static accessors and report
 * back through the notify* methods, which forward to the registered callback only when one is set.
 * destroy dismisses any dialog and clears the response, view and callback.
 */
package app.ad.interstitial;

import a.e.a.a.adslot.AdRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import ad.loader.AdViewBase;
import ad.loader.AdViewListener;
import ad.loader.StatsListener;
import ad.log.LogBuilder;
import ad.model.AdInfo;
import ad.model.AdMaterial;
import ad.model.AdResponse;
import app.loader.AdLoader;
import app.device.DisplayUtils;
import ad.util.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cg.sd.R;
import com.jd.ad.sdk.jad_zk.jad_er;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial shown in a non-cancelable Dialog. setAdView and then bindAd must run before attachToContainer:
 * bindAd stores the slot and finds adImageView, and attachToContainer needs both.
 */
public class ExpressInterstitialAd extends AdViewBase implements InterstitialAdController {

  /**
   * Layout passed to setAdView. It holds the image and close views and becomes the dialog's
   * content.
   */
  public View interstitialView;

  /**
   * Found by bindAd. attachToContainer uses it without a null check, so bindAd must have run
   * first.
   */
  public ImageView adImageView;

  /**
   * Null until attachToContainer creates it. CloseClickListener checks it before dismissing.
   */
  public Dialog dialog;

  /**
   * Target of every notify* method. When it is null, notifications are dropped.
   */
  public AdViewListener.AdViewCallback listener;

  /**
   * Request stored by bindAd. Its width and height in dp set the dialog window's size.
   */
  public AdRequest adSlot;

  /**
   * Set to true by the close tap before the dialog is dismissed, and read through isClosed.
   */
  public boolean closed = false;

  /**
   * Stopped by both notifyClosed and notifyClicked.
   */
  public AdLoader adLoader = new AdLoader();

  public ExpressInterstitialAd(AdResponse adResponse) {
    super(adResponse);
  }

  /**
   * Static helpers used by the separate listener classes. Every resolve* variant does the same
   * processText call.
   */
  public static Dialog getDialog(ExpressInterstitialAd ad) {
    return ad.dialog;
  }

  public static String resolveDeepLink(ExpressInterstitialAd ad, String text) {
    return ad.processText(text);
  }

  public static boolean setClosed(ExpressInterstitialAd ad, boolean closed) {
    ad.closed = closed;
    return closed;
  }

  public static AdInfo getAdInfoOf(ExpressInterstitialAd ad) {
    return ad.getAdInfo();
  }

  public static String resolveClickUrl(ExpressInterstitialAd ad, String text) {
    return ad.processText(text);
  }

  public static ImageView getAdImageView(ExpressInterstitialAd ad) {
    return ad.adImageView;
  }

  public static String resolveFallbackUrl(ExpressInterstitialAd ad, String text) {
    return ad.processText(text);
  }

  public static View getInterstitialView(ExpressInterstitialAd ad) {
    return ad.interstitialView;
  }

  public static String resolveReportUrl(ExpressInterstitialAd ad, String text) {
    return ad.processText(text);
  }

  public static AdRequest getAdSlot(ExpressInterstitialAd ad) {
    return ad.adSlot;
  }

  public static String resolveShowUrl(ExpressInterstitialAd ad, String text) {
    return ad.processText(text);
  }

  public static String resolveTrackUrl(ExpressInterstitialAd ad, String text) {
    return ad.processText(text);
  }

  @Override
  public void setListener(AdViewListener.AdViewCallback callback) {
    this.listener = callback;
  }

  @Override
  public AdResponse getData() {
    return null;
  }

  @Override
  public void setEventCallback(StatsListener statsListener) {
  }

  public boolean isClosed() {
    return this.closed;
  }

  @Override
  public int getAdType() {
    return 0;
  }

  @Override
  public void setAdView(View view) {
    this.interstitialView = view;
  }

  /**
   * Walks adData to the first slot of the first group item. It returns null if any level is null
   * or any list along the way is empty, so every caller must check the result.
   */
  @Nullable
  private AdInfo getAdInfo() {
    AdResponse response = this.adData;
    if (response != null && response.getGroups() != null
        && this.adData.getGroups().getItems() != null && !this.adData.getGroups().getItems().isEmpty()
        && this.adData.getGroups().getItems().get(0).getSlotGroup() != null
        && this.adData.getGroups().getItems().get(0).getSlotGroup().getSlots() != null
        && !this.adData.getGroups().getItems().get(0).getSlotGroup().getSlots().isEmpty()) {
      return this.adData.getGroups().getItems().get(0).getSlotGroup().getSlots().get(0);
    }
    return null;
  }

  @Override
  public void attachToContainer(Context context, ViewGroup container) {
    try {
      // A Dialog window needs a live Activity. Every failure in attachToContainer is thrown to the caller,
      // not reported through notifyError.
      if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
        Logger.error("activity is null or activity isFinishing");
        throw new Exception("activity is null or activity isFinishing");
      } else if (Looper.getMainLooper() != Looper.myLooper()) {
        Logger.error("不能在子线程调用 TTInteractionAd.showInteractionAd");
        throw new Exception("不能在子线程调用 TTInteractionAd.showInteractionAd");
      } else {
        AdRequest slot = this.adSlot;
        // Both values are set only through setAdView and bindAd, so calling attachToContainer before bindAd
        // fails here.
        if (slot == null || this.interstitialView == null) {
          Logger.error("mJadSlot or mInterstitialView is null");
          throw new Exception("mJadSlot or mInterstitialView is null ");
        }
        // A new Dialog is built on each call. Because it is not cancelable, back presses and
        // outside taps do not close it, which leaves the close view as the way out.
        this.dialog = new Dialog(context, R.style.jad_native_insert_dialog);
        this.dialog.setCancelable(false);
        this.dialog.setContentView(this.interstitialView);
        this.dialog.setOnShowListener(new DialogShowListener(this));
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        View closeView = this.interstitialView.findViewById(R.id.jad_close);
        Logger.debug("AnExpressInterstitialAd showAd");
        // These replace the click listeners that bindAd installed on the same views.
        closeView.setOnClickListener(new CloseClickListener(this));
        this.adImageView.setOnClickListener(new AdImageClickListener(this, context));
        this.dialog.setContentView(this.interstitialView);
        // Sizing happens after show(), on the window the dialog has created. The slot's dp width
        // and height are converted to pixels by DisplayUtils.dpToPx.
        this.dialog.show();
        WindowManager.LayoutParams layoutParams = this.dialog.getWindow().getAttributes();
        layoutParams.width = DisplayUtils.dpToPx(context, slot.getWidth());
        layoutParams.height = DisplayUtils.dpToPx(context, slot.getHeight());
        this.dialog.getWindow().setAttributes(layoutParams);
      }
    } catch (Throwable thrown) {
      // Rethrows checked exceptions unchanged without attachToContainer having to declare them.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Inflates the layout without a parent. The type and slot arguments play no part in the result.
   */
  @Override
  public View createView(Context context, int type, AdRequest slot) {
    return LayoutInflater.from(context).inflate(R.layout.jad_interstitial_layout, null);
  }

  /**
   * A non-empty link takes priority and becomes a one-item list; for example, a link "u" gives
   * [material(url "u", type "0")]. Otherwise the info's own materials are returned as they are,
   * which may be null or empty. Null info gives null.
   */
  public List<AdMaterial> buildImageList(AdInfo adInfo) {
    if (adInfo != null) {
      String imageUrl = adInfo.getLink();
      if (!TextUtils.isEmpty(imageUrl)) {
        List<AdMaterial> list = new ArrayList<>();
        AdMaterial material = new AdMaterial();
        material.setUrl(imageUrl);
        material.setType("0");
        list.add(material);
        return list;
      }
      return adInfo.getMaterials();
    }
    return null;
  }

  /**
   * Each notify* method reads the listener field once into a local, so the null check and the call
   * act on the same reference even if destroy clears the field in between.
   */
  public void notifyError(int code, String message) {
    AdViewListener.AdViewCallback callback = this.listener;
    if (callback != null) {
      callback.onAdError(code, message);
    }
  }

  /**
   * Passes null as the callback's second argument and hands visiblePercentage through unchanged.
   */
  public void notifyExposure(View view, boolean valid, jad_er info, int visiblePercentage) {
    AdViewListener.AdViewCallback callback = this.listener;
    if (callback != null) {
      callback.onAdExposure(view, null, valid, info, visiblePercentage);
    }
  }

  /**
   * Stops adLoader before calling back, even when no callback is registered.
   */
  public void notifyClosed(View view) {
    this.adLoader.stop();
    AdViewListener.AdViewCallback callback = this.listener;
    if (callback != null) {
      callback.onAdClosed(view, null);
    }
  }

  public void notifyRendered(View view) {
    AdViewListener.AdViewCallback callback = this.listener;
    if (callback != null) {
      callback.onAdRendered(view, null);
    }
  }

  /**
   * Each failure is reported through notifyError and ends the method: 20025 when there is no slot
   * info, and 20026 when the image list is missing or empty or its first material has no URL. Only
   * the first material is loaded. The load uses the application context and submit(), so the
   * result goes to ImageLoadListener rather than into a view.
   */
  private void loadImage(Context context) {
    AdInfo adInfo = getAdInfo();
    if (adInfo == null) {
      notifyError(20025, "ad adm is null");
      return;
    }
    List<AdMaterial> images = buildImageList(adInfo);
    if (images == null || images.isEmpty()) {
      notifyError(20026, "ad image is null");
      return;
    }
    AdMaterial material = images.get(0);
    if (material == null || TextUtils.isEmpty(material.getUrl())) {
      notifyError(20026, "ad image is null");
    } else {
      Glide.with(context.getApplicationContext()).load(material.getUrl()).addListener(new ImageLoadListener(this)).submit();
    }
  }

  /**
   * Picks the first image the same way loadImage does, but silently skips on any missing piece. A
   * non-Activity context passes the check, while an Activity must not be finishing.
   * DiskCacheStrategy.DATA caches the downloaded source data, so a later load of the same URL can
   * use it.
   */
  public void preloadImage(Context context) {
    if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
      AdInfo adInfo = getAdInfo();
      if (adInfo != null) {
        List<AdMaterial> images = buildImageList(adInfo);
        if (images != null && !images.isEmpty()) {
          AdMaterial material = images.get(0);
          if (material != null && !TextUtils.isEmpty(material.getUrl())) {
            Glide.with(context.getApplicationContext()).load(material.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
          }
        }
      }
    }
  }

  public void notifyClicked(View view, int type) {
    this.adLoader.stop();
    AdViewListener.AdViewCallback callback = this.listener;
    if (callback != null) {
      callback.onAdClicked(view, null, type);
    }
  }

  /**
   * The data check (20024) comes before the view check (20023). Either failure returns before
   * adSlot is set, so a later attachToContainer call throws.
   */
  @Override
  public void bindAd(Context context, AdRequest slot) {
    if (this.adData == null) {
      notifyError(20024, "ad result data is null");
      return;
    }
    if (this.interstitialView == null) {
      notifyError(20023, "ad view is null");
      return;
    }
    // attachToContainer later sizes the dialog from this slot.
    this.adSlot = slot;
    Logger.debug("AnExpressInterstitialAd render");
    // Both findViewById results are used without null checks, so the layout must contain both ids.
    this.adImageView = this.interstitialView.findViewById(R.id.jad_native_insert_ad_img);
    View closeView = this.interstitialView.findViewById(R.id.jad_close);
    StringBuilder builder = LogBuilder.create("AnExpressInterstitialAd render  mAdImageView = ");
    builder.append(this.adImageView);
    Logger.debug(builder.toString());
    // These render-time listeners stay in place until attachToContainer replaces them.
    closeView.setOnClickListener(new RenderCloseClickListener(this));
    this.adImageView.setOnClickListener(new RenderImageClickListener(this, slot, context));
    loadImage(context);
  }

  @Override
  public View getView() {
    return this.interstitialView;
  }

  /**
   * Takes a showing dialog away; after this, notify calls are dropped and attachToContainer fails
   * its null check on the view.
   */
  @Override
  public void destroy() {
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
    this.adData = null;
    this.interstitialView = null;
    this.listener = null;
  }

  // Throws the given throwable without declaring it as a checked exception
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable propagates unchanged. No
    // RuntimeException is ever returned, and the return type only lets callers write throw
    // sneakyThrow(x).
    throw (T) thrown;
  }
}
