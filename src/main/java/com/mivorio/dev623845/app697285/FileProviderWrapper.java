/*
 * Adds nothing to the support library FileProvider, so all of its behavior is inherited.
 */
package com.mivorio.dev623845.app697285;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
