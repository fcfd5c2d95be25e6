/*
 * Checks the ordering, lookup, marking and deletion rules of the favourites, recent-browsing and
 * subscription DAOs, each test starting from TestSupport.setUp. It also checks that a provider URI
 * matching no table reads and writes nothing.
 */
package com.privilin.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.privilin.radio.service.dao.CollectDao;
import com.privilin.radio.service.dao.RecentBrowseDao;
import com.privilin.radio.service.dao.SubscribeDao;
import com.privilin.radio.service.entity.CollectBean;
import com.privilin.radio.service.entity.RecentBrowserBean;
import com.privilin.radio.service.entity.SubscribeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HiveViewProvider and the DAOs over it, through the content resolver. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	/**
	 * Robolectric's application context, shared by every DAO and by the resolver in these tests.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
	}

	/**
	 * A favourite with only id, mark and type set; a mark of 1 is what deleteSelected removes.
	 */
	private static CollectBean station(int id, int mark) {
		CollectBean b = new CollectBean();
		b.setChannelId(id);
		b.setIsShowMark(mark);
		b.setType("onlive");
		return b;
	}

	private static RecentBrowserBean recent(int id, String day) {
		RecentBrowserBean b = new RecentBrowserBean();
		b.setChannelId(id);
		b.setCurrentDate(day);
		b.setType("onlive");
		return b;
	}

	private static SubscribeEntity podcast(String id) {
		SubscribeEntity e = new SubscribeEntity();
		e.setPodcastId(id);
		e.setIsShowMark(0);
		return e;
	}

	/**
	 * Maps favourites or recent rows to their channel ids; any other type fails the cast.
	 */
	private static List<Integer> ids(List<?> beans) {
		List<Integer> ids = new ArrayList<>();
		for (Object b : beans) {
			ids.add(b instanceof CollectBean ? ((CollectBean) b).getChannelId() : ((RecentBrowserBean) b).getChannelId());
		}
		return ids;
	}

	@Test
	public void favouritesComeNewestFirstAndDeleteSelectedRemovesMarkedRows() {
		CollectDao dao = new CollectDao(app);
		// Batch insert of 101, 102 and 103, then a single 101 again, giving four rows with one id
		// repeated.
		dao.insert(new ArrayList<>(Arrays.asList(station(101, 0), station(102, 1), station(103, 1))));
		dao.insert(station(101, 0));
		// A query with no arguments returns the newest first, so the second 101 comes first and
		// the first 101 last.
		assertEquals(Arrays.asList(101, 103, 102, 101), ids(dao.query(null, null, null, null)));
		// rowQuery returns -1 for a channel with no row and a non-negative result, here 2, for a
		// present one.
		assertEquals(2, dao.rowQuery(station(101, 0)));
		assertEquals(-1, dao.rowQuery(station(120, 0)));

		// Removes the two rows marked 1, 102 and 103, and returns that count; a second call finds
		// none and returns 0.
		assertEquals(2, dao.deleteSelected());
		assertEquals(Arrays.asList(101, 101), ids(dao.query(null, null, null, null)));
		assertEquals(0, dao.deleteSelected());
	}

	@Test
	public void recentBrowsingListsNewestFirstWithDistinctDays() {
		RecentBrowseDao dao = new RecentBrowseDao(app);
		// On an empty table, queryDate returns null rather than an empty list.
		assertNull(dao.queryDate(app));
		dao.insert(recent(101, "2024-05-01"));
		dao.insert(recent(102, "2024-05-02"));
		dao.insert(recent(103, "2024-05-02"));
		dao.insert(recent(104, "2024-05-03"));
		assertEquals(Arrays.asList(104, 103, 102, 101), ids(dao.query(null, null, null, null)));
		// Two rows share the middle day, yet that day is listed only once.
		assertEquals(Arrays.asList("2024-05-03", "2024-05-02", "2024-05-01"), dao.queryDate(app));
		// rowQuery matches the station and the day together
		assertEquals(1, dao.rowQuery(recent(102, "2024-05-02")));
		assertEquals(-1, dao.rowQuery(recent(102, "2024-05-03")));
	}

	@Test
	public void subscriptionMarksUpdateOneByPodcastIdOrAll() {
		SubscribeDao dao = new SubscribeDao(app);
		// Three rows, all with mark 0, in insert order.
		dao.insert(new ArrayList<>(Arrays.asList(podcast("2001"), podcast("2002"), podcast("2003"))));
		SubscribeEntity one = podcast("2002");
		one.setIsShowMark(1);
		// update with an entity changes only the row with podcast id 2002.
		dao.update(one);
		assertEquals("[0, 1, 0]", marks(dao).toString());
		// update with no argument sets the mark of every row to 1.
		dao.update();
		assertEquals("[1, 1, 1]", marks(dao).toString());
	}

	@SuppressWarnings("unchecked")
	private static List<Integer> marks(SubscribeDao dao) {
		List<Integer> marks = new ArrayList<>();
		// Ordering by _id returns rows in insert order, so the marks line up with 2001, 2002 and
		// 2003.
		for (SubscribeEntity e : (List<SubscribeEntity>) dao.query(null, null, null, "_id")) {
			marks.add(e.getIsShowMark());
		}
		return marks;
	}

	@Test
	public void unmatchedUriTouchesNoTable() {
		CollectDao dao = new CollectDao(app);
		dao.insert(station(101, 1));
		ContentResolver cr = app.getContentResolver();
		// The same authority as the provider's tables, with a table path it does not match.
		Uri other = Uri.parse("content://com.privilin.cn/TABLE_OTHER");
		ContentValues cv = new ContentValues();
		cv.put("isShowMark", 0);
		// Each operation on the unmatched URI returns null or 0.
		assertNull(cr.insert(other, cv));
		assertNull(cr.query(other, null, null, null, null));
		assertEquals(0, cr.update(other, cv, null, null));
		assertEquals(0, cr.delete(other, null, null));
		// The favourite row keeps mark 1, so the update with mark 0 reached no table.
		List<?> rows = dao.query(null, null, null, null);
		assertEquals(1, rows.size());
		assertEquals(1, ((CollectBean) rows.get(0)).getIsShowMark());
	}
}
