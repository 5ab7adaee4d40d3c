/*
 * Holds a singleton and a factory that builds a new Version from fixed arguments on each call.
 */
package app.optional;

final class Defaults {
  public static final Defaults INSTANCE = new Defaults();

  private Defaults() {}

  public static final Version createDefault() {
    return new Version(2, 0, 21);
  }
}
