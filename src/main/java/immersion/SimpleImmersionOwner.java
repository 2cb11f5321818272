/*
 * Callbacks a fragment supplies to SimpleImmersionDelegate, which checks immersionBarEnabled
 * before calling initImmersionBar.
 */
package immersion;

public interface SimpleImmersionOwner {
    boolean immersionBarEnabled();

    void initImmersionBar();
}
