package com.allator.ui.components;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor makes {@code GlideApp} from it.
 */
@GlideModule
public final class MallGlideModule extends AppGlideModule {
}
