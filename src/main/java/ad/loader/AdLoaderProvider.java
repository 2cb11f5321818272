/*
 * Returns the shared AdLoaderImpl, typed as AdAdapter.
 */
package ad.loader;

public final class AdLoaderProvider {
    public AdAdapter getLoader() {
        return AdLoaderImpl.SingletonHolder.instance;
    }
}
