/*
 * Empty class with no fields or methods.
 */
package app.clean.callback;

public class Placeholder {
}
