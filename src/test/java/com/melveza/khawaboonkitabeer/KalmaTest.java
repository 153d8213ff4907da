/*
 * Drives the kalma list screen and the kalmadetail screen under Robolectric. Tests either seed the
 * records table directly or start an HTTP server on local port 80 that the screen fetches from.
 * They then check the grid adapter, the urls stored per category, the logs and the intent a row
 * starts. Fetches finish asynchronously, so idleUntil polls a condition while pumping the main
 * looper. tearDown stops any server and clears AQuery's bitmap cache and cache folder so that no
 * test sees images another loaded.
 */
package com.melveza.khawaboonkitabeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowLog;

import books.BooksServer;

@RunWith(RobolectricTestRunner.class)
public class KalmaTest {

	/**
	 * Rows inserted through this handler are the ones the screens show, as the first test proves.
	 */
	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
	/**
	 * Null when a test starts no server; tearDown stops it otherwise.
	 */
	private HttpServer server;

	/** The books service of stubs/, at books.example on this machine. */
	static HttpServer startBooksService() throws IOException {
		// The data folder path is relative to the working directory of the test run.
		return BooksServer.start(80, new File("stubs/books/data"));
	}

	/** Runs the main looper, where AQuery delivers what its threads fetched, until done. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds, before giving up.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more, so a timeout fails the test instead of returning quietly.
		assertTrue(done.getAsBoolean());
	}

	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras come as key/value pairs, e.g. "word","ب","pages","2" gives word and pages; an odd
		// count throws at extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// visible() attaches the window so views are laid out and sized, which the thumbnail width
		// checks rely on.
		return Robolectric.buildActivity(screen, intent).setup().visible().get();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		BitmapAjaxCallback.clearCache();
		AQUtility.setCacheDir(null);
	}

	private List<String> urls(int category) {
		List<String> urls = new ArrayList<>();
		// Ordering by _id returns urls in insertion order; try-with-resources closes the cursor.
		try (Cursor rows = db.getReadableDatabase().rawQuery("select url from records where category=? order by _id",
				new String[] { String.valueOf(category) })) {
			while (rows.moveToNext()) {
				urls.add(rows.getString(0));
			}
		}
		return urls;
	}

	private static GridView grid(kalma screen) {
		return (GridView) screen.findViewById(R.id.gridL);
	}

	private static String header(Activity screen) {
		return ((TextView) screen.findViewById(R.id.headerTxt)).getText().toString();
	}

	@Test
	public void showsTheStoredRowsOfACategory() {
		db.insert("records", DatabaseHandlerTest.record(7, "a.png", "a.png"));
		db.insert("records", DatabaseHandlerTest.record(7, "b.png", "b.png"));
		db.insert("records", DatabaseHandlerTest.record(39, "c.png", "c.png"));

		kalma letter = open(kalma.class, "word", "ج", "pages", "7");
		assertEquals("ج الفاظ", header(letter));
		// Category 7 shows its two rows and not the category 39 row.
		assertEquals(2, grid(letter).getAdapter().getCount());

		// For category 39 the header does not come from the word extra, as "x" shows.
		kalma surahs = open(kalma.class, "word", "x", "pages", "39");
		assertEquals("سورتیں", header(surahs));
		assertEquals(1, grid(surahs).getAdapter().getCount());
	}

	@Test
	public void fetchesAnUnstoredCategoryOnceAndThenReadsTheTable() throws Exception {
		server = startBooksService();
		kalma fetched = open(kalma.class, "word", "ا", "pages", "1");
		// The adapter stays null until the fetched listing has been stored and shown.
		idleUntil(() -> grid(fetched).getAdapter() != null);
		assertEquals(3, grid(fetched).getAdapter().getCount());
		// Stored in the listing's order; the books server sorts names.
		assertEquals(List.of("a.png", "b.png", "c.png"), urls(1));

		server.stop(0);
		server = null;
		// With the server gone and no waiting, the count still reaches 3, so a stored category is
		// read from the table without fetching.
		assertEquals(3, grid(open(kalma.class, "word", "ا", "pages", "1")).getAdapter().getCount());
	}

	@Test
	public void fetchSkipsEntriesAlreadyStoredAndObjectsWithoutDmOrIm() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> {
			// Two objects share im a.png, one lacks im and one lacks dm; only a.png, once, and
			// d.png are stored.
			byte[] body = ("[{\"dm\":\"a1\",\"im\":\"a.png\"},{\"dm\":\"a2\",\"im\":\"a.png\"},"
					+ "{\"dm\":\"b\"},{\"im\":\"c.png\"},{\"dm\":\"d\",\"im\":\"d.png\"}]").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		kalma fetched = open(kalma.class, "word", "ت", "pages", "4");
		idleUntil(() -> grid(fetched).getAdapter() != null);
		assertEquals(List.of("a.png", "d.png"), urls(4));
		assertEquals(2, grid(fetched).getAdapter().getCount());
		// each duplicate check's cursor is closed again
		assertEquals(0, ShadowCloseGuard.getErrors().stream()
				.filter(e -> e.getMessage().contains("AbstractCursor.close")).count());
	}

	@Test
	public void emptyAnswerStoresNothingAndAsksNoMore() throws Exception {
		server = startBooksService();
		kalma empty = open(kalma.class, "word", "پ", "pages", "3");
		// a reload would ask again at once, inside the callback that logs the total
		idleUntil(() -> ShadowLog.getLogsForTag("Quran Kahani").stream().anyMatch(l -> l.msg.equals("Total : 0")));
		// A single feed request means the empty answer did not trigger a reload.
		assertEquals(1, ShadowLog.getLogsForTag("Quran Kahani").stream().filter(l -> l.msg.startsWith("Get feed from")).count());
		// Nothing stored, so no adapter is ever set.
		assertNull(grid(empty).getAdapter());
		assertTrue(urls(3).isEmpty());
	}

	@Test
	public void thumbnailIsScaledToItsViewAndOpensItsEntry() throws Exception {
		server = startBooksService();
		// Seeded so the grid has a row at once; the server only supplies the thumbnail image.
		db.insert("records", DatabaseHandlerTest.record(2, "b.png", "b.png"));
		kalma letter = open(kalma.class, "word", "ب", "pages", "2");
		View row = grid(letter).getChildAt(0);
		ImageView thumbnail = (ImageView) row.findViewById(R.id.car_image);
		idleUntil(() -> thumbnail.getDrawable() != null);

		Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
		assertTrue(thumbnail.getWidth() > 60);
		assertEquals(thumbnail.getWidth(), shown.getWidth());
		// The bitmap fills the view width at a 40:60 ratio, truncated: a 120-pixel view gives a
		// height of 80.
		assertEquals(thumbnail.getWidth() * 40 / 60, shown.getHeight());

		// The click starts kalmadetail with the row's url and the category passed as text.
		row.performClick();
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(kalmadetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("b.png", detail.getStringExtra("detailim"));
		assertEquals("2", detail.getStringExtra("category"));
	}

	@Test
	public void detailShowsTheFullImage() throws Exception {
		server = startBooksService();
		kalmadetail detail = open(kalmadetail.class, "detailim", "c.png", "category", "1");
		assertEquals("تفصیل", header(detail));
		ImageView image = (ImageView) detail.findViewById(R.id.imageDetail);
		idleUntil(() -> image.getDrawable() != null);
		// The detail screen shows the decoded image itself rather than a copy scaled to its view.
		assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}
}
