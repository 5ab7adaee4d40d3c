/*
 * A version number whose major, minor and patch parts its package can read.
 */
package app.optional;

public final class Version {
  final int major;
  final int minor;
  final int patch;

  public Version(int major, int minor, int patch) {
    this.major = major;
    this.minor = minor;
    this.patch = patch;
  }
}
