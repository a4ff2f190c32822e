// Stand-in for the Vungle ads SDK's base ad (no members are called).
package com.vungle.ads;

public class BaseAd {
}
