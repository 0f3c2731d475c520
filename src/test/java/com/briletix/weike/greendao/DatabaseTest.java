/*
 * Exercises the local database through DaoOpenHelper, DaoMaster and DaoSession. Cart rows and both
 * search histories are written, the helper is closed, a new helper is opened on the same file, and
 * the rows are read back. A second test builds a version 1 file with raw SQL and opens it through
 * DaoOpenHelper, to check that the upgrade keeps existing cart rows and makes the history tables
 * usable. Each test uses its own file name.
 */
package com.briletix.weike.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.briletix.weike.bean.CurriculumBeanDB;
import com.briletix.weike.bean.SearchDataDB;
import com.briletix.weike.bean.TeacherSearchDataDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The cart and the search histories kept in the local database, as MyApplication opens it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new DaoMaster and session over the helper's writable database; opening
     * the file through the helper is what runs creation or upgrade.
     */
    private DaoSession open(DaoOpenHelper helper) {
        return new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The token is the row's owner: it is stored in the UserId property that the cart query
     * filters on, as the userA lookup below shows.
     */
    private static CurriculumBeanDB cartRow(String businessId, String token, int price) {
        CurriculumBeanDB row = new CurriculumBeanDB();
        row.setBusinessId(businessId);
        row.setName("Course " + businessId);
        row.setTName("Teacher");
        row.setPrice(price);
        row.setChoiceState(1);
        row.setToken(token);
        row.setViewtype(1);
        return row;
    }

    @Test
    public void rowsAreReadBackAfterReopening() {
        DaoOpenHelper helper = new DaoOpenHelper(context, "reopen.db");
        DaoSession session = open(helper);
        session.getCurriculumBeanDBDao().insert(cartRow("c1", "userA", 1990));
        session.getCurriculumBeanDBDao().insert(cartRow("c2", "userB", 500));
        // The id is null, so the database assigns it.
        session.getSearchDataDBDao().insert(new SearchDataDB(null, "", "math"));
        TeacherSearchDataDB teacher = new TeacherSearchDataDB();
        teacher.setTeacher("Wang");
        session.getTeacherSearchDataDBDao().insert(teacher);
        // Closing here, then using a new helper and session, makes the reads below come from the
        // stored file.
        helper.close();

        DaoSession reopened = open(new DaoOpenHelper(context, "reopen.db"));
        // The cart is queried by the owner's token, as ShoppingCartActivity does.
        List<CurriculumBeanDB> cart = reopened.getCurriculumBeanDBDao().queryBuilder()
                .where(CurriculumBeanDBDao.Properties.UserId.eq("userA")).build().list();
        // Only userA's row matches, although two rows exist.
        assertEquals(1, cart.size());
        assertEquals("c1", cart.get(0).getBusinessId());
        assertEquals("Teacher", cart.get(0).getTName());
        assertEquals(1990, cart.get(0).getPrice());
        CurriculumBeanDB other = reopened.getCurriculumBeanDBDao().queryBuilder()
                .where(CurriculumBeanDBDao.Properties.businessId.eq("c2")).build().unique();
        assertEquals("userB", other.getToken());
        // Deleting userB's row leaves just userA's.
        reopened.getCurriculumBeanDBDao().delete(other);
        assertEquals(1, reopened.getCurriculumBeanDBDao().loadAll().size());
        assertEquals("math", reopened.getSearchDataDBDao().loadAll().get(0).getCurriculum());
        assertEquals("Wang", reopened.getTeacherSearchDataDBDao().loadAll().get(0).getTeacher());
    }

    @Test
    public void upgradeKeepsCartRows() {
        // A version 1 database whose cart table lacks the in-person columns and has no history tables.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        // The old table has only five columns, so any later cart column must be added by the
        // upgrade.
        old.execSQL("CREATE TABLE \"CURRICULUM_BEAN_DB\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"BUSINESS_ID\" TEXT,\"NAME\" TEXT,\"PRICE\" INTEGER NOT NULL,\"USER_ID\" TEXT)");
        ContentValues values = new ContentValues();
        values.put("BUSINESS_ID", "c9");
        values.put("NAME", "Old course");
        values.put("PRICE", 2500);
        values.put("USER_ID", "userA");
        old.insert("CURRICULUM_BEAN_DB", null, values);
        // Marking the file as version 1 makes DaoOpenHelper treat it as older and upgrade it when
        // opened.
        old.setVersion(1);
        old.close();

        DaoSession session = open(new DaoOpenHelper(context, "old.db"));
        List<CurriculumBeanDB> cart = session.getCurriculumBeanDBDao().queryBuilder()
                .where(CurriculumBeanDBDao.Properties.UserId.eq("userA")).build().list();
        assertEquals(1, cart.size());
        assertEquals("c9", cart.get(0).getBusinessId());
        assertEquals("Old course", cart.get(0).getName());
        assertEquals(2500, cart.get(0).getPrice());
        // The old table had no unit price, so the upgraded row reads 0.
        assertEquals(0, cart.get(0).getUnitPrice());
        // This insert succeeds only if the upgrade created the search history table.
        session.getSearchDataDBDao().insert(new SearchDataDB(null, "", "physics"));
        assertEquals(1, session.getSearchDataDBDao().loadAll().size());
    }
}
