package com.mivorio.dev623845.app697285;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

	@Override
	public final void a(final GlideBuilder builder) {

		// ARGB_8888 uses four bytes per pixel, so a 1080x1920 image takes about 8.3 MB.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
