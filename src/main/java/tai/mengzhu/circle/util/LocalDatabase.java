/*
 * Reads poems, famous lines and classical prose from a SQLite file shipped in the app's assets and
 * returns them as entity lists. Each static query creates an instance only to call openDatabase.
 * On first use, openDatabase copies the asset into the app's databases directory, and on later
 * calls it opens that copy. Each query reads every matching row into a new entity, then closes the
 * cursor and the database, so no connection outlives the call.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.GushiEntity;
import tai.mengzhu.circle.entity.MingjuEntity;
import tai.mengzhu.circle.entity.WywEntity;

public class LocalDatabase {

    public static List<GushiEntity> getAllGushi() {
        LocalDatabase db = new LocalDatabase();
        SQLiteDatabase database = db.openDatabase(App.getContext());
        // All columns are selected, but only the seven named below are copied into each entity.
        Cursor cursor = database.rawQuery("select * from gushientity",null);
        List<GushiEntity> ls = new ArrayList<>();
        // moveToFirst returns false when there are no rows, so an empty table skips the do-while
        // and yields an empty list.
        if(cursor.moveToFirst()) {
            do {
                GushiEntity item = new GushiEntity();
                item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                item.setChaodai(cursor.getString(cursor.getColumnIndex("chaodai")));
                item.setZhushi(cursor.getString(cursor.getColumnIndex("zhushi")));
                item.setZuozhe(cursor.getString(cursor.getColumnIndex("zuozhe")));
                item.setImage(cursor.getString(cursor.getColumnIndex("image")));
                item.setYiwen(cursor.getString(cursor.getColumnIndex("yiwen")));
                ls.add(item);
            } while (cursor.moveToNext());

        }
        // Closing the cursor before the database releases the query's resources first; callers get
        // plain objects with no open handle.
        cursor.close();
        database.close();
        return ls;
    }

    public static List<MingjuEntity> getMingjuByType(String type){
        LocalDatabase db = new LocalDatabase();
        SQLiteDatabase database = db.openDatabase(App.getContext());

        // The type is bound as an argument rather than concatenated, only exact matches are
        // returned, and only the content column is kept.
        Cursor cursor = database.rawQuery("select * from mingjuentity where type=?",new String[] {type});
        List<MingjuEntity> ls = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                MingjuEntity item = new MingjuEntity();
                item.setContent(cursor.getString(cursor.getColumnIndex("content")));

                ls.add(item);

            } while (cursor.moveToNext());

        }
        cursor.close();
        database.close();
        return ls;

    }

    public static List<WywEntity> getAllWyw() {
        LocalDatabase db = new LocalDatabase();
        SQLiteDatabase database = db.openDatabase(App.getContext());
        Cursor cursor = database.rawQuery("select * from wywentity",null);
        List<WywEntity> ls = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                WywEntity item = new WywEntity();
                item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                item.setContent(cursor.getString(cursor.getColumnIndex("content")));
                item.setChaodai(cursor.getString(cursor.getColumnIndex("chaodai")));
                item.setZuozhe(cursor.getString(cursor.getColumnIndex("zuozhe")));
                item.setYiwen(cursor.getString(cursor.getColumnIndex("yiwen")));
                item.setBgColor(cursor.getString(cursor.getColumnIndex("bgColor")));
                ls.add(item);
            } while (cursor.moveToNext());

        }
        cursor.close();
        database.close();
        return ls;
    }
    /**
     * Returns an open handle that the caller must close; an IOException during the copy or rename
     * is printed and null is returned.
     */
    public SQLiteDatabase openDatabase(Context context) {

        //db文件需放在assets下，首次使用时拷贝到应用的databases目录
        String databaseFilename = context.getPackageName() +"/databases/" + "wenyanwen.db";

        // Dropping the last path segment leaves the databases directory, e.g.
        // /data/data/<package>/databases.
        String dirStr = "/data/data/" + databaseFilename;
        dirStr = dirStr.substring(0,dirStr.lastIndexOf("/"));

        File dbf = new File(dirStr+"/wenyanwen.db");
        if (dbf.exists()) {//判断数据库文件是否存在，若不存在则执行导入
            Log.i("test","存在数据库");
            // The copy below renames its file to this name only once it is complete.
            return SQLiteDatabase.openOrCreateDatabase(dbf, null);
        }

        String pathStr = dirStr; //定义目录
        File path = new File(pathStr);
        Log.i("test","pathStr="+path);


        // mkdir creates only the last directory level and returns false if it already exists, so a
        // failure is only logged and the copy still runs.
        if(path.mkdir()){
            Log.i("test","创建成功");
        }else {
            Log.i("test","创建失败");
        }


        try {


            InputStream is = context.getAssets().open("wenyanwen.db");  //打开assets中的数据库文件
            Log.i("test",""+is);

            // Writing under a separate name keeps a half-written file from passing the exists
            // check on a later call.
            File part = new File(dirStr + "/wenyanwen.db.part");
            FileOutputStream fos = new FileOutputStream(part);
            byte[] buffer = new byte[1024];
            int count = 0;
            // read returns -1 at end of stream, which ends the 1024-byte chunk loop.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count); //写出内容
            }
            fos.flush();  //清空缓存
            fos.close();  //关闭流
            is.close();   //关闭流
            // renameTo reports failure by returning false, so it is turned into an IOException to
            // reach the catch below.
            if (!part.renameTo(dbf)) {
                throw new IOException("cannot rename " + part);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The second call finds the renamed file and opens it, so the recursion goes only one
        // level deep.
        return openDatabase(context);


    }
}
