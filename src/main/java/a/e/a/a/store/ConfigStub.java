/*
 * Empty class with no fields or methods.
 */
package a.e.a.a.store;

public class ConfigStub {
}
