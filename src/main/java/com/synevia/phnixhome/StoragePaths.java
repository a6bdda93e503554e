/*
 * Holds the app folder path under external storage, ending in a separator and computed once when
 * the class loads.
 */
package com.synevia.phnixhome;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static final String syneviaHomeDir = Environment.getExternalStorageDirectory().getPath() + File.separator+"ExampleApp"+File.separator;
}
