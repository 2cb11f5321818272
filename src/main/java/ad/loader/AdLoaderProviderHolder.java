/*
 * Keeps one AdLoaderProvider, created when AdAdapterFactory is first initialised, and returns it
 * from getProvider.
 */
package ad.loader;

public class AdLoaderProviderHolder {

    public static class AdAdapterFactory {
        public static AdLoaderProvider instance = new AdLoaderProvider();
    }

    public static AdLoaderProvider getProvider() {
        return AdAdapterFactory.instance;
    }
}
