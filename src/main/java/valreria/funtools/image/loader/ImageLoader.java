package valreria.funtools.image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import valreria.funtools.image.ImageUtils;
import valreria.funtools.image.callback.BitmapCallback;
import valreria.funtools.image.callback.ImageLoadListener;
import valreria.funtools.image.model.LoadedImage;
import valreria.funtools.image.options.ImageOptions;

/**
 * Loads http and file images off the main thread and delivers them on it. Downloads are kept in
 * the options' cache dir, decoded images in memory. Called on the main thread; a view gets only
 * the result of its latest request.
 */
public class ImageLoader {

	private final Resources res;
	private final ImageOptions options;
	private final Bitmap placeholder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The path each view waits for. */
	private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	private ImageLoader(Context context, ImageOptions options) {
		this.res = context.getResources();
		this.options = options;
		placeholder = options.placeholder == 0 ? null : BitmapFactory.decodeResource(res, options.placeholder);
		// Idle threads end, so a released loader holds no threads and still works when used again.
		executor.allowCoreThreadTimeOut(true);
	}

	public static ImageLoader create(Context context, ImageOptions options) {
		return new ImageLoader(context, options);
	}

	/**
	 * Shows the placeholder, then the image (faded in when the options say so), or the error image
	 * when loading fails.
	 */
	public void displayImage(String path, ImageView imageView, ImageLoadListener listener) {
		load(path, imageView, listener, null);
	}

	public void loadImage(String path, ImageView imageView, ImageLoadListener listener) {
		displayImage(path, imageView, listener);
	}

	/**
	 * Hands the image to the callback and leaves the view to it.
	 */
	public void loadImage(String path, ImageView imageView, BitmapCallback callback) {
		load(path, imageView, null, callback);
	}

	/**
	 * Drops queued and running requests and the decoded images.
	 */
	public void release() {
		executor.getQueue().clear();
		requests.clear();
		memory.evictAll();
	}

	private void load(final String path, final ImageView view, final ImageLoadListener listener, final BitmapCallback callback) {
		requests.put(view, path);
		final Bitmap cached = memory.get(path);
		if (cached != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(path, view, cached, true, listener, callback);
				}
			});
			return;
		}
		if (callback == null && placeholder != null) {
			view.setImageBitmap(placeholder);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path);
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(path, view, bitmap, false, listener, callback);
					}
				});
			}
		});
	}

	private void deliver(String path, ImageView view, Bitmap bitmap, boolean fromMemory, ImageLoadListener listener, BitmapCallback callback) {
		if (!path.equals(requests.get(view))) {
			return;
		}
		requests.remove(view);
		if (bitmap != null) {
			memory.put(path, bitmap);
			if (callback != null) {
				callback.onBitmapLoaded(bitmap);
			} else {
				ImageUtils.displayImage(view, new LoadedImage(bitmap), fromMemory || !options.fadeIn, res, placeholder, options.fadeDuration, path);
			}
		} else if (callback == null && options.errorImage != 0) {
			view.setImageResource(options.errorImage);
		}
		if (listener != null) {
			listener.onImageLoaded(path, bitmap);
		}
	}

	/**
	 * Runs on a pool thread: fetches, decodes, rotates by EXIF and scales to fit. Null on failure.
	 */
	private Bitmap decode(String path) {
		try {
			String file = path.startsWith("http") ? download(path).getPath() : path.replaceFirst("^file://", "");
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, o);
			o.inJustDecodeBounds = false;
			o.inSampleSize = 1;
			while (o.outWidth / (o.inSampleSize * 2) >= options.width && o.outHeight / (o.inSampleSize * 2) >= options.height) {
				o.inSampleSize *= 2;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(file, o);
			if (bitmap == null) {
				return null;
			}
			Matrix matrix = ImageUtils.getRotationMatrix(new ExifInterface(file));
			if (matrix == null) {
				matrix = new Matrix();
			}
			float scale = Math.min(1f, Math.min((float) options.width / bitmap.getWidth(), (float) options.height / bitmap.getHeight()));
			matrix.preScale(scale, scale);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			return options.rounded ? round(bitmap) : bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Returns the cached copy of url, downloading it first when there is none.
	 */
	private File download(String url) throws IOException {
		File file = new File(options.cacheDir, Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			File part = new File(file.getPath() + ".part");
			try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			}
			part.renameTo(file);
		}
		return file;
	}

	/**
	 * Crops the middle square of the image to a circle.
	 */
	private static Bitmap round(Bitmap src) {
		int size = Math.min(src.getWidth(), src.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		Canvas canvas = new Canvas(out);
		canvas.translate((size - src.getWidth()) / 2f, (size - src.getHeight()) / 2f);
		canvas.drawCircle(src.getWidth() / 2f, src.getHeight() / 2f, size / 2f, paint);
		return out;
	}

}
