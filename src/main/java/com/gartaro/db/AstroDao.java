/*
 * Looks up places and reading texts in a SQLite database passed in by the caller. The citys table
 * is a tree linked by pid: getCitiesByParent walks it downward, while getCityPath and
 * getAncestorIds climb it upward. The planet, house and aspect tables map numeric keys to a stored
 * data text. On an exception a method prints the stack trace and returns a default (empty list, 0,
 * null or zeros) rather than throwing. The only state shared between calls is the database handle.
 */
package com.gartaro.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartaro.bean.City;

import java.util.ArrayList;
import java.util.List;

public class AstroDao {
	private SQLiteDatabase database;

	public AstroDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Returns -1 when no database was supplied, so a missing handle can be told apart from a real
	 * schema version.
	 */
	public int version(){
		if(database != null)
			return database.getVersion();
		return -1;
	}

	/*
	 * 获得省份信息
	 */
	public List<City> getProvinces() {
		// Provinces are the rows whose pid is 1, that is, the direct children of row 1.
		return getCitiesByParent(1);
	}
	
	/**
	 * Returns the id of the first row whose name matches exactly, or 0 when nothing matches or the
	 * query fails. The name is a bound argument, so quotes in it need no escaping.
	 */
	public int findCityIdByName(String name){
		Cursor c=null;
		try{
			c=database.query("citys", new String[]{"id","name","pid"}, "name=?", new String[]{name}, null, null, null);
			c.moveToFirst();
			if(c.getCount()>0){
				int index = c.getColumnIndex("id");
				City city=new City();
				city.id=c.getInt(index);
				return city.id;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}
		
		return 0;
	} 

	/**
	 * 获得城市列表
	 * 
	 */
	public List<City> getCitiesByParent(int parentId) {
		// Rows come back ordered by the sort column. The list stays empty when the parent has no
		// children or the query throws.
		List<City> citys = new ArrayList<City>();
		Cursor c = null;
		try {
			c = database
					.query("citys", new String[] { "id", "name", "simple_name", "pid", "lngDegree", "lngMinute", "latDegree", "latMinute" },
							"pid=" + parentId, null, null, null, "sort asc");
			// The cursor is positioned before the count check so the do-while below can read the
			// first row at once. With zero rows nothing is read.
			c.moveToFirst();
			if (c.getCount() > 0) {
				int id = c.getColumnIndex("id");
				int name = c.getColumnIndex("name");
				int simpleName = c.getColumnIndex("simple_name");
				int pid = c.getColumnIndex("pid");
				int lngDegree = c.getColumnIndex("lngDegree");
				int lngMinute = c.getColumnIndex("lngMinute");
				int latDegree = c.getColumnIndex("latDegree");
				int latMinute = c.getColumnIndex("latMinute");
				do {
					City city = new City();
					city.id = c.getInt(id);
					city.name = c.getString(name);
					city.simpleName = c.getString(simpleName);
					city.pid = c.getInt(pid);
					city.lngDegree = c.getInt(lngDegree);
					city.lngMinute = c.getInt(lngMinute);
					city.latDegree = c.getInt(latDegree);
					city.latMinute = c.getInt(latMinute);
					citys.add(city);
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return citys;
	}
	
	/**
	 * 获得城市名称，省州名 ...
	 * @param id 城市ID
	 * @return
	 */
	public String getCityPath(int id){
		City city;
		StringBuffer path=new StringBuffer();
		// Climbs pid links from the given id, prepending each name so the topmost kept ancestor
		// comes first. A name whose pid lies strictly between 10 and 100 is kept only when that
		// parent has more than one child. The loop ends after a row whose pid is 10 or less, or
		// when no row is found.
		do{
			city=findCity(id);
			if(city!=null){
				//需要过滤掉自治区，直辖市等
				if(city.pid>10&&city.pid<100){
					//省级单位下面只有一个地市级单位时跳过
					if(countChildren(city.pid)>1)
						path.insert(0, city.name);//把父级名称插入在子级之前
				}else
					path.insert(0, city.name);//把父级名称插入在子级之前
				// Example: id 3001 has pid 35, and row 35 has 12 children, so its name is kept;
				// row 35 has pid 1 and is kept too. The loop then stops, giving name35 followed by
				// name3001.
				id=city.pid;
			}
		}while(city!=null&&city.pid>10);//过滤掉国家名称
		
		return  path.toString();
	}
	
	/**
	 * Counts the rows whose pid equals id, that is, the children of id. Returns 0 if the query
	 * fails.
	 */
	private int countChildren(int id){
		Cursor c = null;
		try {
			c = database.query("citys",null,"pid="+id,null,null,null,null);
			c.moveToFirst();
			return c.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}
		
		return 0;
	}
	
	/**
	 * 获得上级ID
	 * @param addressId 地址ID
	 * @return
	 */
	public int[] getAncestorIds(int addressId){
		// Holds grandparent, parent and the given id, in that order. A lookup that finds no row
		// leaves 0 in its slot.
		int[] ids=new int[3];
		Cursor c = null;
		try {
			c = database.query("citys",null,"id="+addressId,null,null,null, null);
			c.moveToFirst();
			if(c.getCount()>0){
				ids[1] = c.getInt(c.getColumnIndex("pid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}
		
		// This query depends on ids[1] from the lookup above, so the two must run in this order.
		// If the first lookup found nothing, it queries id 0.
		try {
			c = database.query("citys",null,"id="+ids[1],null,null,null, null);
			c.moveToFirst();
			if(c.getCount()>0){
				ids[0] = c.getInt(c.getColumnIndex("pid"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}

		ids[2]=addressId;
		return ids;
    }
	
	/**
	 * Fills only name and pid. Returns null when there is no row or the query fails, and
	 * getCityPath uses that null to end its climb.
	 */
	private City findCity(int id){
		Cursor c = null;
		try {
			c = database.query("citys",new String[]{"name","pid"},"id="+id,null,null,null, null);
			c.moveToFirst();
			if(c.getCount()>0){
				int name = c.getColumnIndex("name");
				int pid = c.getColumnIndex("pid");
				City city=new City();
				city.name =c.getString(name);
				city.pid =c.getInt(pid);
				return city;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}
		
		return null;
	}
	
	/**
	 * 获得地理坐标
	 * @param id 地址ID
	 * @return
	 */
	public int[] getCoordinates(int id){
		// Holds longitude degree, longitude minute, latitude degree and latitude minute, in that
		// order. All four stay 0 when the id is unknown or the query fails.
		int[] coor={0,0,0,0};
		Cursor c = null;
		try {
			c = database.query("citys",null,"id="+id,null,null,null, null);
			c.moveToFirst();
			if(c.getCount()>0){
				int lngDegree = c.getColumnIndex("lngDegree");
				int lngMinute = c.getColumnIndex("lngMinute");
				int latDegree = c.getColumnIndex("latDegree");
				int latMinute = c.getColumnIndex("latMinute");
				coor[0] = c.getInt(lngDegree);
				coor[1] = c.getInt(lngMinute);
				coor[2] = c.getInt(latDegree);
				coor[3] = c.getInt(latMinute);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}
		
		return coor;
    }
	
	public String getPlanetData(int planetID,int signID){
		Cursor c = null;
		try {
			// The sign column is one-based while signID is zero-based, so signID 0 matches sign=1.
			// Returns the first column of the first matching row, or null.
			c = database.query("planet",new String[]{"data"},"planet=? and sign=?",new String[]{""+planetID,""+(signID+1)}, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return null;
	}
	
	public String getHouseData(int houseID,int signID){
		Cursor c = null;
		try {
			// Uses the same one-based sign shift as getPlanetData: houseID 2 with signID 4 reads
			// house=2, sign=5.
			c = database.query("house",new String[]{"data"},"house=? and sign=?",new String[]{""+houseID,""+(signID+1)}, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return null;
	}
	
	public String getAspectData(int planet1ID,int aspectID,int planet2ID){
		Cursor c = null;
		try {
			// The planet pair matches in either order, so (3, aspect, 5) and (5, aspect, 3) return
			// the same row.
			c = database.query("aspect",new String[]{"data"},"aspect=? AND ((planet1=? AND planet2=?) OR (planet1=? AND planet2=?))",new String[]{""+aspectID,""+planet1ID,""+planet2ID,""+planet2ID,""+planet1ID}, null, null, null);
			c.moveToFirst();
			if (c.getCount() > 0) {
				return c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return null;
	}
}
