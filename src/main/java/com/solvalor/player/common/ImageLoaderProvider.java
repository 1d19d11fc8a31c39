/*
 * Creates each of three image loaders for one context on its first request and keeps it in a
 * field, so later calls return the same loader. The profile and launcher loaders both make 200×200
 * rounded images that fade in over 350 ms; they differ only in placeholder and error drawable. The
 * cover loader makes 1024×1024 unrounded images with a no-cover placeholder. All three use the
 * directory from StoragePaths.getCachedImagesDir() as their cache.
 */
package com.solvalor.player.common;

import android.content.Context;

import com.solvalor.player.R;

import valreria.funtools.image.loader.ImageLoader;
import valreria.funtools.image.options.ImageOptionsBuilder;

public class ImageLoaderProvider {
    private Context context;
    ImageLoader profileImageLoader;
    ImageLoader launcherImageLoader;
    ImageLoader coverImageLoader;

    public ImageLoaderProvider(Context context) {
        this.context = context;
    }

    public ImageLoader getProfileImageLoader() {
        // The options are fixed when the loader is first created, so edits to this builder chain
        // reach only a new provider.
        if (this.profileImageLoader == null) {
            ImageOptionsBuilder options = new ImageOptionsBuilder();
            options.setSize(200, 200).setPlaceholder(R.drawable.user_placeholder_profile).setRounded(true).setFadeIn(true).setErrorImage(R.drawable.user_placeholder_profile).setFadeDuration(350).setCacheDir(StoragePaths.getCachedImagesDir());
            this.profileImageLoader = ImageLoader.create(this.context, options.build());
        }

        return this.profileImageLoader;
    }

    public ImageLoader getImageLoader() {
        if (this.launcherImageLoader == null) {
            ImageOptionsBuilder options = new ImageOptionsBuilder();
            options.setSize(200, 200).setPlaceholder(R.drawable.ic_launcher).setRounded(true).setFadeIn(true).setErrorImage(R.drawable.ic_launcher).setFadeDuration(350).setCacheDir(StoragePaths.getCachedImagesDir());
            this.launcherImageLoader = ImageLoader.create(this.context, options.build());
        }

        return this.launcherImageLoader;
    }

    public ImageLoader getCoverImageLoader() {
        if (this.coverImageLoader == null) {
            ImageOptionsBuilder options = new ImageOptionsBuilder();
            // Unlike the other two loaders, this one sets no error image and no fade.
            options.setSize(1024, 1024).setPlaceholder(R.drawable.nocover).setRounded(false).setCacheDir(StoragePaths.getCachedImagesDir());
            this.coverImageLoader = ImageLoader.create(this.context, options.build());
        }

        return this.coverImageLoader;
    }
}
