package com.daltalor.CaptureScreen;

import android.support.v4.content.FileProvider;

// The provider for "com.myapp.fileprovider": a manifest cannot declare one provider class twice.
public class ShareFileProvider extends FileProvider {
}
