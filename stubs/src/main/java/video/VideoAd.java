// Stand-in for an ad SDK's loaded video ad (no members are called).
package video;

public class VideoAd {
}
