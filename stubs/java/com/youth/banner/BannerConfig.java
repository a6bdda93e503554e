// Stand-in for youth Banner's BannerConfig (com.youth.banner, not served by the registry): the
// indicator gravity value Banner.setIndicatorGravity takes.
package com.youth.banner;

public class BannerConfig {
    public static final int RIGHT = 7;
}
