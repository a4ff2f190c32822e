// Stand-in for the Facebook Audience Network SDK's native ad media view (no members are called).
package com.facebook.ads;

public class MediaView {
}
