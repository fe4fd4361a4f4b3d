/*
 * Checks that DbManager maps SQLite rows onto the data classes by column and field name,
 * converting numbers to strings or longs as each field needs. It also checks that a database
 * upgrade leaves the seeded redemption rows without duplicates.
 */
package com.google.database;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.talritia.ggg.KlubTestRunner;
import com.talritia.ggg.data.GameInfo;
import com.talritia.ggg.data.Redemption;
import com.talritia.ggg.data.Setting;
import com.talritia.ggg.data.TotalTask;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rows come back from SQLite into the data classes by their field names. */
@RunWith(KlubTestRunner.class)
public class DbManagerTest {
	@Test
	public void rowsRoundTripByReflection() {
		DbManager db = DbManager.getInstance();
		// The stored volume comes back as the string "20", so the mapping hands a String field its
		// column's text.
		Setting setting = db.queryList("select * from setting", Setting.class).get(0);
		assertEquals("20", setting.getVolume());
		Redemption r = db.queryList("select * from redemption", Redemption.class).get(0);
		assertEquals(21, r.getId());
		// publishtime is inserted as an integer and endtime as a number above the int range; the
		// asserts below expect the first as a string and the second as a long.
		db.execRawSql("insert into gameinfo(msgid,eventtype,type,imgurl,title,brief,detail,action,actionparam,publishtime,isvalid,starttime,endtime)"
				+ " values(7,1,2,'u','T','B','D',3,'p',1700000000123,1,1700000000000,1800000000000)");
		GameInfo g = db.queryList("select * from gameinfo", GameInfo.class).get(0);
		assertEquals(2, g.getType());
		assertEquals("T", g.getTitle());
		assertEquals(3, g.getAction());
		assertEquals("1700000000123", g.getPublishtime());
		assertEquals(1800000000000L, g.getEndtime());
		db.execSql("insert into totaltask(msgid,timeunit,eventtype,awardtype,awardcount,requestcount) values(9,0,4,1,50,10)");
		// The update writes donecount and lasttime, which the insert left unset, so the row read
		// back shows both.
		db.execStatement("update totaltask set donecount= 3,lasttime='2026-12-14' where eventtype=4");
		TotalTask t = db.queryList("select * from totaltask", TotalTask.class).get(0);
		assertEquals(4, t.getEventType());
		assertEquals(50, t.getRewardAmount());
		assertEquals(3, t.getDoneCount());
		assertEquals("2026-12-14", t.getLastTime());
	}

	@Test
	public void upgradeKeepsOneCopyOfTheSeededPrizes() {
		// Marks a fresh install as schema version 5, closes it, then opens it again through a new
		// helper so that the upgrade path runs over the seeded data.
		SQLiteDatabase installed = new GameDbHelper().getWritableDatabase();
		installed.setVersion(5);
		installed.close();
		new GameDbHelper().getWritableDatabase().close();
		// Three rows means the upgrade did not insert the seeded prizes a second time.
		assertEquals(3, DbManager.getInstance().queryList("select * from redemption", Redemption.class).size());
	}
}
