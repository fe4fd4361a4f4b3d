/*
 * Defines the local SQLite schema, with tables for settings, game messages, tasks, flipped cards,
 * redemption items, per-player experience and coins, and downloads, plus default rows.
 * SQLiteOpenHelper calls onCreate when the database file does not yet exist and onUpgrade when the
 * stored version is below the one passed to the constructor. onUpgrade ignores both version
 * numbers and runs only statements that can repeat without effect. So it can run on any upgrade
 * step, but it never changes the columns of a table that already exists.
 */
package com.google.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talritia.ggg.GGGApplication;

public final class GameDbHelper extends SQLiteOpenHelper
{
	public GameDbHelper( )
	{
		// Uses the application object as context and no cursor factory; raising the last argument
		// makes existing installs run onUpgrade on their next open.
		super( GGGApplication.getInstance( ), "TEENPATTI.db", null, 6 );
	}

	@Override
	public final void onCreate( SQLiteDatabase db )
	{
		db.execSQL( "CREATE TABLE IF NOT EXISTS setting(id integer , volume TEXT(10),  effect TEXT(10) ,receive_notice  TEXT(5),PRIMARY KEY (id ASC))" );
		// One default settings row; id is an integer primary key, so SQLite assigns it.
		db.execSQL( "insert into setting(volume,effect,receive_notice) values('20','80','')" );

		db.execSQL( "CREATE TABLE IF NOT EXISTS gameinfo(id integer PRIMARY KEY AUTOINCREMENT, msgid integer , type integer, eventtype integer,imgurl text, title text, brief text, detail text, action integer,actionparam text, publishtime integer, isvalid integer,starttime integer,endtime integer)" );
		
		// ON CONFLICT REPLACE on eventtype means inserting a task whose eventtype already exists
		// deletes the old row and keeps the new one.
		db.execSQL( "CREATE TABLE IF NOT EXISTS totaltask(id integer PRIMARY KEY AUTOINCREMENT, msgid integer ,timeunit integer, eventtype integer UNIQUE ON CONFLICT REPLACE,awardtype integer,awardcount integer,donecount integer default 0,requestcount integer,lasttime text)" );
		db.execSQL( "CREATE TABLE IF NOT EXISTS flipcard(id integer PRIMARY KEY AUTOINCREMENT, cardid integer ,cardnumber integer,optime integer)" );
		db.execSQL( "CREATE TABLE IF NOT EXISTS redemption(id INTEGER, name text , ruby integer, diamond integer, description text, image text)" );
		// No key and no default rows; DbManager.getLevel inserts the per-player rows on first
		// lookup.
		db.execSQL( "CREATE TABLE IF NOT EXISTS experience(id integer,level integer, experience integer,coin integer)" );

		db.execSQL( "CREATE TABLE IF NOT EXISTS totaltask(id integer PRIMARY KEY AUTOINCREMENT, msgid integer ,timeunit integer, eventtype integer UNIQUE ON CONFLICT REPLACE,awardtype integer,awardcount integer,donecount integer default 0,requestcount integer,lasttime text)" );
		db.execSQL( "CREATE TABLE IF NOT EXISTS flipcard(id integer PRIMARY KEY AUTOINCREMENT, cardid integer ,cardnumber integer,optime integer)" );
		db.execSQL( "CREATE TABLE IF NOT EXISTS gameinfo(id integer PRIMARY KEY AUTOINCREMENT, msgid integer , type integer, eventtype integer,imgurl text, title text, brief text, detail text, action integer,actionparam text, publishtime integer, isvalid integer,starttime integer,endtime integer)" );
		// downloads is created only in onCreate; onUpgrade has no matching statement.
		db.execSQL( "CREATE TABLE IF NOT EXISTS downloads(_id integer primary key autoincrement, url text, name text, saved_path text, total_size integer, msgtitle text, msgbrief text, packagename text, notificationid integer,imgurl text,current_size integer, status integer)" );

		// Plain inserts are enough here because onCreate runs only on a new database, where this
		// table starts empty.
		db.execSQL( "insert into redemption(id,name,ruby,diamond,description,image) values('21','10000 Chips',150,45,'buy 10000 chips','http://assets.example:8080/redeem/redemption_item_img_21.png')" );
		db.execSQL( "insert into redemption(id,name,ruby,diamond,description,image) values('22','Rs.5 Phone Recharge',420,120,'Rs.5 free recharge of your phone','http://assets.example:8080/redeem/redemption_item_img_22.png')" );
		db.execSQL( "insert into redemption(id,name,ruby,diamond,description,image) values('23','Rs.10 Phone Recharge',900,255,'Rs.10 free recharge of your phone','http://assets.example:8080/redeem/redemption_item_img_23.png')" );
		
	}

	
	@Override
	public final void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion )
	{

		//必须所有用户都执行的升级语句
		db.execSQL( "CREATE TABLE IF NOT EXISTS gameinfo(id integer PRIMARY KEY AUTOINCREMENT, msgid integer , type integer, eventtype integer,imgurl text, title text, brief text, detail text, action integer,actionparam text, publishtime integer, isvalid integer,starttime integer,endtime integer)" );
		db.execSQL( "CREATE TABLE IF NOT EXISTS redemption(id integer, name text , ruby integer, diamond integer, description text, image text)" );

		// INSERT ... SELECT ... WHERE NOT EXISTS adds item 21 only if no row with that id exists,
		// so repeated upgrades do not duplicate it; under the column's integer affinity the quoted
		// '21' is stored as 21, which the id=21 test matches.
		db.execSQL( "insert into redemption(id,name,ruby,diamond,description,image) select '21','10000 Chips',150,45,'buy 10000 chips','http://assets.example:8080/redeem/redemption_item_img_21.png' where not exists (select 1 from redemption where id=21)" );
		db.execSQL( "insert into redemption(id,name,ruby,diamond,description,image) select '22','Rs.5 Phone Recharge',420,120,'Rs.5 free recharge of your phone','http://assets.example:8080/redeem/redemption_item_img_22.png' where not exists (select 1 from redemption where id=22)" );
		db.execSQL( "insert into redemption(id,name,ruby,diamond,description,image) select '23','Rs.10 Phone Recharge',900,255,'Rs.10 free recharge of your phone','http://assets.example:8080/redeem/redemption_item_img_23.png' where not exists (select 1 from redemption where id=23)" );

		// Same definitions as in onCreate, so a table missing on an older install is created with
		// the current columns.
		db.execSQL( "CREATE TABLE IF NOT EXISTS totaltask(id integer PRIMARY KEY AUTOINCREMENT, msgid integer ,timeunit integer, eventtype integer UNIQUE ON CONFLICT REPLACE,awardtype integer,awardcount integer,donecount integer default 0,requestcount integer,lasttime text)" );
		db.execSQL( "CREATE TABLE IF NOT EXISTS flipcard(id integer PRIMARY KEY AUTOINCREMENT, cardid integer ,cardnumber integer,optime integer)" );
		db.execSQL( "CREATE TABLE IF NOT EXISTS experience(id integer,level integer, experience integer,coin integer)" );

		
	}
}
