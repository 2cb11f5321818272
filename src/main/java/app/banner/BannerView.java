/*
 * Marker type joining BannerAdView to AdViewListener; it declares nothing of its own.
 */
package app.banner;

import ad.loader.AdViewListener;

public interface BannerView extends AdViewListener {
}
