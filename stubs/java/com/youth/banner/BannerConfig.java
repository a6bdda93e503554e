// Stand-in for youth Banner's BannerConfig (com.youth.banner, not served by the registry): the
// indicator gravity values Banner.setIndicatorGravity takes.
package com.youth.banner;

public class BannerConfig {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
