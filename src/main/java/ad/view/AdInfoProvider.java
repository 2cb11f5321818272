/*
 * Supplies the AdRequest that describes an ad, through a single getter.
 */
package ad.view;

import a.e.a.a.adslot.AdRequest;

public interface AdInfoProvider {
    AdRequest getAdInfo();
}
