package com.zenreria.zdzq.data;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenreria.zdzq.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens maomi.db in the app's databases folder, copying it from the bundled assets on first use.
 */
public class MaomiDatabaseCopier {
    public SQLiteDatabase openMaomiDatabase() {
        String pathStr = App.getContext().getDatabasePath("maomi.db").getParent();
        String dbPath = pathStr + "/maomi.db";
        File sqliteSrc = new File(dbPath);
        if (sqliteSrc.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(sqliteSrc, null);
        }

        File path = new File(pathStr);
        Log.i("test", "pathStr=" + path);
        // mkdir also returns false when the folder already exists, so the result is only logged
        // and the copy goes ahead.
        if (path.mkdir()) {
            //pathStr文件夹已不存在
            Log.i("test", "创建成功");
        } else {
            Log.i("test", "创建失败");
        }

        // The copy is written beside the database and renamed into place only when complete, so a
        // failed copy leaves no maomi.db for a later call to take as valid.
        File part = new File(dbPath + ".part");
        try (InputStream stream = App.getContext().getAssets().open("maomi.db");
             FileOutputStream fos = new FileOutputStream(part)) {
            Log.i("test", "" + stream);

            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = stream.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            fos.flush();
            fos.close();
            stream.close();
            if (!part.renameTo(sqliteSrc)) {
                throw new IOException("rename failed: " + part);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The rename created the file, so this second call takes the exists branch. An IOException
        // returns null before this point.
        return openMaomiDatabase();
    }

}
