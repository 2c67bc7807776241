/*
 * Runs one of several jobs chosen by taskType, each reading its inputs from three untyped
 * arguments. Network jobs call the API on the running worker thread and hand the result or the
 * error back to an activity through runOnUiThread, mostly as an ActionRunnable with a numeric
 * action code. Type 2 fetches a poster through a disk cache keyed by a hash of the URL, fills the
 * shared memory cache and posts the bitmap to the image view. Type 3 queues type 4 of this same
 * class to update the search screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsavan.app.ui.GenreActivity;
import com.dorsavan.app.ui.MainActivity;
import com.dorsavan.app.ui.MovieDetailActivity;
import com.dorsavan.app.ui.PlayerActivity;
import com.dorsavan.app.ui.RequestActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ThreadPoolExecutor;

public final class BackgroundTask implements Runnable {
	/**
	 * Picks the branch in run; any value outside 0 to 8 falls to the default suggestions fetch.
	 */
	public final int taskType;
	/**
	 * What arg1 to arg3 hold depends on taskType; each branch casts them, so a wrong type fails
	 * with ClassCastException when run executes.
	 */
	public final Object arg1;
	public final Object arg2;
	public final Object arg3;

	public BackgroundTask(Object arg1, Object arg2, Object arg3, int taskType) {
		this.taskType = taskType;
		this.arg1 = arg1;
		this.arg2 = arg2;
		this.arg3 = arg3;
	}

	@Override
	public final void run() {
		switch (taskType) {
			case 0: {
				final EmojiConfig config = (EmojiConfig) arg1;
				final EmojiLoadCallback readyCallback = (EmojiLoadCallback) arg2;
				final ThreadPoolExecutor executor = (ThreadPoolExecutor) arg3;
				try {
					// A device without a suitable provider gets null here, which is turned into an
					// exception so the catch below reports it.
					final EmojiProviderConfig providerConfig = EmojiProviderFinder.find(config.context);
					if (providerConfig == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}
					final FontProviderMetadataLoader loader = (FontProviderMetadataLoader) providerConfig.loader;
					// The executor is stored under the loader's lock before loading starts.
					synchronized (loader.lock) {
						loader.executor = executor;
					}
					providerConfig.loader.load(new ExecutorShutdownCallback(readyCallback, executor));
				} catch (final Throwable t) {
					// Any failure, including a cast or lookup error, is reported to the caller,
					// and the executor is shut down so it accepts no further tasks.
					readyCallback.onFailed(t);
					executor.shutdown();
				}
				break;
			}

			case 1: {
				String token = (String) arg1;
				String genre = (String) arg2;
				GenreActivity genreActivity = (GenreActivity) arg3;
				try {
					CatalogResult result = DorsaVanApi.fetchGenre(token, genre);
					// Success goes back as action 4 and any exception as action 5, both on the UI
					// thread.
					genreActivity.runOnUiThread(new ActionRunnable(genreActivity, 4, result));
				} catch (Exception e) {
					genreActivity.runOnUiThread(new ActionRunnable(genreActivity, 5, e));
				}
				return;
			}

			case 2: {
				Context context = (Context) arg1;
				String url = (String) arg2;
				ImageView target = (ImageView) arg3;
				final LruCache cache = PosterLoader.memoryCache;
				File rootDir = context.getCacheDir();
				// getClass serves as a null check: a null cache directory throws
				// NullPointerException here before any work.
				rootDir.getClass();
				// The disk cache file name is the SHA-256 hex digest of the URL.
				MessageDigest md;
				try {
					md = MessageDigest.getInstance("SHA-256");
				} catch (NoSuchAlgorithmException e) {
					// The checked exception is rethrown unwrapped through sneakyThrow.
					throw sneakyThrow(e);
				}
				byte[] urlBytes = url.getBytes(java.nio.charset.StandardCharsets.UTF_8);
				byte[] hash = md.digest(urlBytes);

				StringBuilder sb = new StringBuilder();
				// Each byte becomes two lowercase hex digits, so the 32-byte digest gives a
				// 64-character name before the .img suffix.
				for (byte hashByte : hash) {
					sb.append(String.format("%02x", hashByte));
				}
				String filename = sb.toString() + ".img";
				File cacheDir = new File(rootDir, "dorsavan_images");
				File cacheFile = new File(cacheDir, filename);
				byte[] buffer;
				Bitmap bitmap;
				try {
					// A zero-length file counts as a miss and falls through to the download.
					if (cacheFile.exists() && cacheFile.length() > 0) {
						bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
						if (bitmap != null) {
							cacheFile.setLastModified(System.currentTimeMillis());
							cache.put(url, bitmap);
							// A disk hit is posted with flag 0, a download with flag 1 further
							// down.
							target.post(new ImageResultTask(target, url, bitmap, 0));
							return;
						} else {
							// An undecodable file is deleted and the image is downloaded again.
							cacheFile.delete();
						}
					}
					HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
					http.setConnectTimeout(8000);
					http.setReadTimeout(15000);
					http.setInstanceFollowRedirects(true);
					http.setUseCaches(true);
					http.setRequestProperty("User-Agent", "DorsaVan-Android");
					InputStream inputStream = http.getInputStream();
					try {
						// available is only a hint, so the buffer starts at no less than 8192
						// bytes and grows as needed.
						ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
						byte[] buf = new byte[8192];
						int len = inputStream.read(buf);
						while (len >= 0) {
							out.write(buf, 0, len);
							len = inputStream.read(buf);
						}
						buffer = out.toByteArray();
					} catch (Throwable th) {
						// closeFinally closes the stream and attaches any close failure to th as
						// suppressed before th is rethrown.
						kotlin.io.CloseableKt.closeFinally(inputStream, th);
						throw th;
					}
					inputStream.close();
					http.disconnect();
					bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
					// Bytes that do not decode as an image end the task without caching or posting
					// anything.
					if (bitmap == null) {
						return;
					}
					cache.put(url, bitmap);
				} catch (Exception downloadException) {
					return;
				}
				// Writing to the disk cache is best effort; the bitmap is shown either way.
				try {
					File parent = cacheFile.getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					// The bytes go to a .tmp sibling that is renamed onto the final name; if
					// renaming fails they are written straight to the final file and the temp file
					// is removed.
					File tempFile = new File(cacheFile.getParentFile(), cacheFile.getName() + ".tmp");
					FileOutputStream output = new FileOutputStream(tempFile);
					try {
						output.write(buffer);
					} catch (Throwable th) {
						kotlin.io.CloseableKt.closeFinally(output, th);
						throw th;
					}
					output.close();
					if (!tempFile.renameTo(cacheFile)) {
						FileOutputStream targetOutput = new FileOutputStream(cacheFile);
						try {
							targetOutput.write(buffer);
						} catch (Throwable th) {
							kotlin.io.CloseableKt.closeFinally(targetOutput, th);
							throw th;
						}
						targetOutput.close();
						tempFile.delete();
					}
					// The counter is shared by all loads, so every 24th completed write, such as
					// the 24th and 48th, runs trimDiskCache on the cache folder.
					if (PosterLoader.writeCount.incrementAndGet() % 24 == 0) {
						PosterLoader.trimDiskCache(cacheFile.getParentFile());
					}
				} catch (Exception writeException) {
				}
				try {
					// A failure to post is ignored as well.
					target.post(new ImageResultTask(target, url, bitmap, 1));
				} catch (Exception postException) {
				}
				return;
			}

			case 3: {
				String token = (String) arg1;
				String query = (String) arg2;
				MainActivity activity = (MainActivity) arg3;
				try {
					final CatalogResult result = DorsaVanApi.searchCatalog(token, query);
					// Queues taskType 4 of this class on the UI thread, with activity, result and
					// query as its arguments, so the texts can quote the query.
					activity.runOnUiThread(new BackgroundTask(activity, result, query, 4));
				} catch (Exception e) {
					activity.runOnUiThread(new CatalogErrorUpdater(activity, e, 0));
				}
				break;
			}

			// Runs on the UI thread. Unset fields are reported through Intrinsics. A total of 0 shows
			// the no-results text. The request button shows take(query, 22), followed by an
			// ellipsis when the query is longer than 22 characters.
			case 4: {
				final MainActivity activity = (MainActivity) arg1;
				final CatalogResult result = (CatalogResult) arg2;
				String query = (String) arg3;
				MovieAdapter adapter = activity.searchAdapter;
				if (adapter == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("searchAdapter");
					throw null;
				}
				adapter.setMovies(result.items);
				MainBinding mainBinding = activity.binding;
				if (mainBinding == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				TextView textView = mainBinding.messageText;
				final int total = result.total;
				// For example, total 3 and query x gives 3 results for “x” followed by the request
				// hint.
				textView.setText(total == 0
						? "Tidak ada hasil untuk \u201c" + query + "\u201d. Cari di TMDB untuk membuat request."
						: total + " results for \u201c" + query + "\u201d \u2022 tidak ketemu? Request dari TMDB");
				MainBinding mainBinding2 = activity.binding;
				if (mainBinding2 == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				mainBinding2.requestButton.setText("Request \u201c" + kotlin.text.StringsKt.take(query, 22) + (query.length() > 22 ? "\u2026" : "") + "\u201d");
				MainBinding mainBinding3 = activity.binding;
				if (mainBinding3 == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				// The request button is hidden entirely when the request system is disabled in the
				// configuration.
				mainBinding3.requestButton.setVisibility(!activity.foundationConfig.getRequestSystemEnabled() ? View.GONE : View.VISIBLE);
				MainBinding mainBinding4 = activity.binding;
				if (mainBinding4 == null) {
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				mainBinding4.progressBar.setVisibility(View.GONE);
				break;
			}

			// A title that is not a series, or has no episodes or seasons, falls back to a
			// DetailLoadTask of type 2 on the activity executor.
			case 5: {
				final SeriesEpisodes seriesEpisodes = (SeriesEpisodes) arg1;
				MovieDetailActivity activity = (MovieDetailActivity) arg2;
				String groupKey = (String) arg3;
				Runnable task;
				if (!seriesEpisodes.isSeries || seriesEpisodes.episodeCount <= 0 || seriesEpisodes.seasons.isEmpty()) {
					task = new DetailLoadTask(groupKey, activity, 2);
					activity.executor.execute(task);
				} else {
					activity.showEpisodes(seriesEpisodes);
				}
				break;
			}

			// ActivationException is posted as action 14 and any other error as action 15.
			case 6: {
				String token = (String) arg1;
				String movieId = (String) arg2;
				PlayerActivity activity = (PlayerActivity) arg3;
				try {
					PlaybackInfo playbackInfo = DorsaVanApi.fetchPlayback(token, movieId);
					activity.runOnUiThread(new ActionRunnable(activity, 13, playbackInfo));
				} catch (Exception e) {
					if (e instanceof ActivationException) {
						activity.runOnUiThread(new ActionRunnable(activity, 14, (ActivationException) e));
					} else {
						activity.runOnUiThread(new ActionRunnable(activity, 15, e));
					}
				}
				break;
			}

			case 7: {
				// Both are MovieListener values fed through post: loading is set to false first,
				// then the error text is published.
				MovieListener loadingState = (MovieListener) arg1;
				MovieListener errorState = (MovieListener) arg2;
				Exception exception = (Exception) arg3;

				loadingState.post(Boolean.FALSE);
				StringBuilder sb = new StringBuilder();
				sb.append("Could not load qualities: ");
				sb.append(exception.getMessage());
				// For a message of timeout the text is Could not load qualities: timeout; a null
				// message appends the word null.
				errorState.post(sb.toString());
				break;
			}

			case 8: {
				String token = (String) arg1;
				RequestItem suggestion = (RequestItem) arg2;
				RequestActivity activity = (RequestActivity) arg3;
				try {
					// createRequest takes tmdbId first, then the token, then the media type.
					RequestItem request = DorsaVanApi.createRequest(suggestion.tmdbId, token, suggestion.mediaType);
					activity.runOnUiThread(new ActionRunnable(activity, 20, request));
				} catch (Exception e) {
					// Activation and other errors use separate error tasks, with mode 0 here and
					// mode 1 in the suggestions branch below.
					if (e instanceof ActivationException) {
						activity.runOnUiThread(new RequestApiErrorTask(activity, (ActivationException) e, 0));
					} else {
						activity.runOnUiThread(new RequestErrorTask(activity, e, 0));
					}
				}
				break;
			}

			// Any taskType outside 0 to 8 lands here and fetches request suggestions for the
			// query, posting them as action 17.
			default: {
				String token = (String) arg1;
				String query = (String) arg2;
				RequestActivity activity = (RequestActivity) arg3;

				try {
					RequestSuggestions result = DorsaVanApi.fetchSuggestions(token, query);
					activity.runOnUiThread(new ActionRunnable(activity, 17, result));
				} catch (Exception e) {
					if (e instanceof ActivationException) {
						activity.runOnUiThread(new RequestApiErrorTask(activity, (ActivationException) e, 1));
					} else {
						activity.runOnUiThread(new RequestErrorTask(activity, e, 1));
					}
				}
			}

		}
	}

	// Rethrows a checked exception without wrapping it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets any Throwable escape without a throws clause, and the return
		// type lets callers write throw sneakyThrow(e) to end the branch.
		throw (T) thrown;
	}
}
