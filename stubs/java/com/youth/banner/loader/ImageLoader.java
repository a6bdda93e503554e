// Stand-in for youth Banner's ImageLoader (com.youth.banner, not served by the registry): the app
// subclasses it to load each banner item into the ImageView the Banner makes for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
