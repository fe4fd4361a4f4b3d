/*
 * Wraps one writable SQLite database: raw SQL execution, mapping query rows onto objects by
 * reflection, a comma-joined single-column query, and per-player level, experience and coin
 * bookkeeping in the experience table. The database is opened once, when the shared instance is
 * built, through GameDbHelper. addExperience adds to the stored total and passes the new total to
 * updateLevel, which writes the level before the total is stored. getLevel is the only per-player
 * method that creates rows. Until it has run for a player, addExperience writes nothing, getCoin
 * returns 20000 and updateCoin's update matches no row.
 */
package com.google.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.app.Logger;
import com.talritia.ggg.data.DataManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public final class DbManager
{
	private static DbManager instance;
	private final String logTag = getClass( ).getSimpleName( );
	private final GameDbHelper dbHelper = new GameDbHelper( );
	/**
	 * Opening here makes SQLiteOpenHelper run GameDbHelper.onCreate or onUpgrade, so the first
	 * getInstance call does the schema work.
	 */
	private final SQLiteDatabase database = dbHelper.getWritableDatabase( );//获取SQLiteDatabase

	public static DbManager getInstance( )
	{
		if ( instance == null )
			instance = new DbManager( );

		return instance;
	}

	/**
	 * execSql, execRawSql and execStatement each pass the text unchanged to execSQL, which runs
	 * one statement and returns no rows.
	 */
	public final void execSql( String sql )
	{
		database.execSQL( sql );
	}

	/**
	 * 根据Cursor映射到相应的实体。
	 */
	private <T> T mapCursorToObject( Class<T> clazz, Cursor cursor ) throws IllegalAccessException, InstantiationException
	{
		// Needs a no-argument constructor and, for each field, a public setter named set plus the
		// capitalised field name, taking exactly the field's type; a field with no such setter or
		// no same-named column is left as constructed.
		Field fields[] = clazz.getDeclaredFields( );
		Class<?> eleClass = null;
		Method method = null;
		// 获取对应的实体信息。
		T t = clazz.newInstance( );
		String fieldName = "";
		// 获取相应实体内的成员变量。
		for ( int i = 0; i < fields.length; i++ ){
			try {
				// 获取成员变量。
				fieldName = fields[i].getName( );
				// 跳过反射机制中的值。
				if ( fieldName == "serialVersionUID" )
					continue;
				// 将成员变量名第一个字符转换为大写，拼成set方法名。
				String setterName = "set" + fieldName.substring( 0, 1 ).toUpperCase( Locale.getDefault( ) ) + fieldName.substring( 1 );
				// 获取相应的成员变量的类型。
				eleClass = fields[i].getType( );
				String type = eleClass.toString( );
				// 获取声明方法。
				method = clazz.getMethod( setterName, eleClass );
				method.setAccessible( true );
				// 映射方法设置属性内容。
				if ( cursor.getColumnIndex( fieldName ) != -1 ){
					// The string form of the field type picks the cursor getter, tested in this
					// order: long/Long, int/Integer, String, float/Float; any other type, such as
					// double or boolean, is not set.
					if ( ( type.indexOf( "Long" ) != -1 || type.indexOf( "long" ) != -1 ) ){
						method.invoke( t, cursor.getLong( cursor.getColumnIndex( fieldName ) ) );
					}
					else if ( ( type.indexOf( "Integer" ) != -1 || type.indexOf( "int" ) != -1 ) ){
						method.invoke( t, cursor.getInt( cursor.getColumnIndex( fieldName ) ) );
					}
					else if ( type.indexOf( "String" ) != -1 ){
						method.invoke( t, cursor.getString( cursor.getColumnIndex( fieldName ) ) );
					}
					else if ( type.indexOf( "Float" ) != -1 || type.indexOf( "float" ) != -1 ){
						method.invoke( t, cursor.getFloat( cursor.getColumnIndex( fieldName ) ) );
					}
				}
			} catch ( Exception e ) {
				// A failure on one field is logged and the loop goes on, so the returned object
				// can be partly filled.
				Logger.info( logTag, "处理sql语句遇到未知异常，" + fieldName + ":" + e );
			}
		}
		return t;
	}

	public final void execRawSql( String sql )
	{
		database.execSQL( sql );
	}

	public final <T> ArrayList<T> queryList( String sql, Class<T> clazz )
	{
		ArrayList<T> list = new ArrayList<T>( );
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery( sql, null );

			// One object per row; if the query or a mapping throws, it is logged and the rows
			// mapped so far are returned.
			while ( cursor.moveToNext( ) ){
				list.add( mapCursorToObject( clazz, cursor ) );
			}
		} catch ( Exception e ) {
			Logger.info( logTag, "执行查询语句遇到未知异常：" + sql );
		} finally {
			if ( cursor != null && !cursor.isClosed( ) )
			{
				cursor.close( );
			}
		}
		return list;
	}

	/**
	 * 只查询第一列数据，以逗号连接。
	 */
	public final String queryJoinedColumn( String sql )
	{
		String s = "";
		Cursor cursor = null;
		try
		{
			cursor = database.rawQuery( sql, null );

			Logger.error( logTag, "查询结果长度" + cursor.getColumnCount( ) + "~" + cursor.getCount( ) );
			String prefix = "";
			// Only column 0 is read; prefix is empty for the first row, so rows a, b, c give
			// "a,b,c", while no rows or an error give an empty string.
			while ( cursor.moveToNext( ) )
			{
				s += prefix;
				s += cursor.getString( 0 );
				prefix = ",";
			}
		} catch ( Exception e ) {
			e.printStackTrace( );
		} finally {
			if ( cursor != null && !cursor.isClosed( ) )
			{
				cursor.close( );
			}
		}
		return s;
	}

	public int getLevel( int index )
	{
		int level = 1;
		String querySql = "select level from experience where id = " + index;
		Cursor cursor = database.rawQuery( querySql, null );
		if ( cursor != null )
		{
			try
			{
				// With no row for this id, rows 0 to 4 are inserted at level 1, experience 1 and
				// 20000 coins, and the query is repeated; for an id outside 0 to 4 the row is
				// still missing, the read throws, and 1 is returned.
				if ( cursor.getCount( ) == 0 )
				{
					for(int i=0;i<5;i++)
					{
						String sql = "insert into experience(id,level,experience,coin) values('" + i + "','1','1','20000')";
						database.execSQL( sql );
					}
					cursor = database.rawQuery( querySql, null );
				}
				cursor.moveToFirst( );
				Logger.error( logTag, "查询结果长度" + cursor.getColumnCount( ) + "~" + cursor.getCount( ) + "~" + cursor.getString( cursor.getColumnIndex( "level" ) ) );
				level = Integer.parseInt( cursor.getString( cursor.getColumnIndex( "level" ) ) );
			} catch ( Exception e ) {
				e.printStackTrace( );
			}
		}
		return level;
	}

	public void addExperience( int index, int num )
	{

		String querySql = "select experience from experience where id = " + index;
		Cursor cursor = database.rawQuery( querySql, null );
		if ( cursor != null )
		{
			try
			{
				cursor.moveToFirst( );
				// A missing row or a non-numeric value throws here and is caught, so nothing is
				// written.
				int tmpExperience = Integer.parseInt( cursor.getString( cursor.getColumnIndex( "experience" ) ) ) + num;
				
				updateLevel( index, tmpExperience );
				Logger.error( "玩家累计经验", "index" + index + "：" + tmpExperience );
				String sql = "update experience set experience= " + tmpExperience + " where id=" + index;
				database.execSQL( sql );
			} catch ( Exception e ) {
				e.printStackTrace( );
			}
		}
	}
	
	public void updateCoin( int index, int num )
	{
		DataManager.getInstance( ).players.get( index ).setCoins( num );
		String sql = "update experience set coin = " + num + " where id=" + index;
		database.execSQL( sql );
	}
	
	public int getCoin( int index )
	{
		int num = 20000;
		String querySql = "select coin from experience where id = " + index;
		Cursor cursor = database.rawQuery( querySql, null );
		if ( cursor != null )
		{
			try
			{
				cursor.moveToFirst( );
				num = Integer.parseInt( cursor.getString( cursor.getColumnIndex( "coin" ) ) );
			} catch ( Exception e ) {
				e.printStackTrace( );
			}
		}
		return num;
	}

	private void updateLevel( int index, int experience )
	{
		// tmp[i] is the total at which level i begins: 0, 50, 150 and 300 for levels 1 to 4, 21750
		// at 30, 49000 at 40, 86800 at 49 and 99250 at 50; levels 31–40 and 41–49 add growing
		// steps on top of the previous tier.
		int tmp[] =  new int[51];
		//计算每个等级升级所需要的经验值
		for ( int i = 1; i <= 30; i++ )
			tmp[i] = (i * 50 - 50 + 0) / 2 * i;

		for ( int i = 31; i <= 40; i++ )
			tmp[i] = tmp[30] + ( (i - 30) * 50 + 2500 - 50 + 2500) * (i - 30) / 2;

		for ( int i = 41; i <= 49; i++ )
			tmp[i] = tmp[40] + ( (i - 40) * 50 + 4000 - 50 + 4000) * (i - 40) / 2;

		tmp[50] = tmp[49] + 12450;

		int lv;
		if ( experience < tmp[50] ) // 经验低于满级所需经验
		{
			lv = 1;
			// The last matching i wins, so a total exactly on a boundary gets the higher level:
			// 150 gives 3, 100 gives 2, and a negative total keeps 1.
			for ( int i = 1; i <= 49; i++ )
			{
				if ( experience >= tmp[i] && experience <= tmp[i + 1] )
				{
					lv = i;
				}
			}
		}
		else
		{
			lv = 50;
		}
		Logger.error( "用户" + index, "等级" + lv );

		String sql = "update experience set level= " + lv + " where id=" + index;
		database.execSQL( sql );

	}

	public void execStatement( String sql )
	{

		database.execSQL( sql );

	}

}
