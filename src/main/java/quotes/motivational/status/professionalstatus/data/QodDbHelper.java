/*
 * Keeps quote strings in the qod table of the qodlist SQLite database, a table with a single text
 * column. The schema is created on first open at version 1, and onUpgrade does nothing. queryAll
 * returns an open cursor over every row, which the caller must close, and insertQod appends one
 * row with the text bound as a parameter.
 */
package quotes.motivational.status.professionalstatus.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class QodDbHelper extends SQLiteOpenHelper {

        static String databaseName="qodlist";
        public QodDbHelper(Context context) {
            super(context,databaseName,null,1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE qod (quote TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
        public Cursor queryAll(){
            SQLiteDatabase db=getReadableDatabase();
            Cursor c=db.rawQuery("SELECT * FROM qod",null);
            return c;
        }


        public void insertQod(String quote){
            String qry="INSERT INTO qod VALUES(?)";
            Log.d("qry",qry);
            SQLiteDatabase db=getWritableDatabase();
            db.execSQL(qry, new Object[]{quote});
            Log.d("msg","inserted...");
        }
    }
