package ad.view;

import ad.request.AdRequest;

/**
 * Exposes the request that an ad's info is read from.
 */
public interface AdInfoProvider {
    AdRequest getAdInfo();
}
