package valreria.funtools.image.options;

/**
 * How a loader shows its images; made by ImageOptionsBuilder. Resource ids of 0 mean none.
 */
public class ImageOptions {

	/** Images are scaled down to fit in width x height. */
	public int width;
	public int height;
	public int placeholder;
	public int errorImage;
	/** Cropped to a circle. */
	public boolean rounded;
	public boolean fadeIn;
	public int fadeDuration;
	/** Where downloaded images are kept. */
	public String cacheDir;

	ImageOptions() {
	}

}
