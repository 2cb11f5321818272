/*
 * Empty final class; it declares no members.
 */
package immersion;

public final class ImmersionHelper {
}
