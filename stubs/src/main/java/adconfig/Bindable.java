// Stand-in for an ad SDK's bindable marker (no members are called).
package adconfig;

public interface Bindable {
}
