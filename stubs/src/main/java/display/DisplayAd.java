// Stand-in for an ad SDK's loaded display ad (no members are called).
package display;

public class DisplayAd {
}
