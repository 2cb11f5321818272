/*
 * Empty type taken by AppInfo's two-argument constructor; it holds no data.
 */
package ad;

public class InitExtras {
}
