/*
 * Each setter writes into one shared ImageOptions and returns the builder for chaining. build
 * hands back that same instance, so setters called after build still change it. Fields never set
 * keep 0, false or null.
 */
package valreria.funtools.image.options;

public class ImageOptionsBuilder {

	private final ImageOptions options = new ImageOptions();

	public ImageOptionsBuilder setSize(int width, int height) {
		options.width = width;
		options.height = height;
		return this;
	}

	public ImageOptionsBuilder setPlaceholder(int resId) {
		options.placeholder = resId;
		return this;
	}

	public ImageOptionsBuilder setErrorImage(int resId) {
		options.errorImage = resId;
		return this;
	}

	public ImageOptionsBuilder setRounded(boolean rounded) {
		options.rounded = rounded;
		return this;
	}

	public ImageOptionsBuilder setFadeIn(boolean fadeIn) {
		options.fadeIn = fadeIn;
		return this;
	}

	public ImageOptionsBuilder setFadeDuration(int millis) {
		options.fadeDuration = millis;
		return this;
	}

	public ImageOptionsBuilder setCacheDir(String dir) {
		options.cacheDir = dir;
		return this;
	}

	public ImageOptions build() {
		return options;
	}

}
