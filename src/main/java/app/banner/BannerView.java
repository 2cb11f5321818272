package app.banner;

import app.adview.AdViewListener;

/**
 * Marker type with no members of its own.
 */
public interface BannerView extends AdViewListener {
}
