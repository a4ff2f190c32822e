// Stand-in for an ad SDK's disposable marker (no members are called).
package adload;

public interface Disposable {
}
