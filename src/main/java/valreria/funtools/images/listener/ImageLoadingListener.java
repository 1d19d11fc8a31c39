package valreria.funtools.images.listener;

import valreria.funtools.image.callback.ImageLoadListener;

/**
 * The same listener under the name the plugin list uses.
 */
public interface ImageLoadingListener extends ImageLoadListener {
}
