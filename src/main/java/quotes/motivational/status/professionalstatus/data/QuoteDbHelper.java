/*
 * Stores favourite quotes as rows of the one-column quotes table in the quotelist SQLite database,
 * which BaseActivity.toggleFavourite uses to test for, add and remove a quote. The schema allows
 * the same text to appear more than once. queryAll returns an open cursor over all rows, which the
 * caller must close.
 */
package quotes.motivational.status.professionalstatus.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class QuoteDbHelper extends SQLiteOpenHelper {
    static String databaseName="quotelist";
    public QuoteDbHelper(Context context) {
        super(context,databaseName,null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quotes (quote TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    public Cursor queryAll(){
        SQLiteDatabase db=getReadableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM quotes",null);
        return c;
    }

    public void deleteQuote(String quote){
        // The ? placeholder binds the text as a value, so quotes containing apostrophes still
        // match exactly, and every equal row is removed.
        String qry="DELETE FROM quotes WHERE quote=?";
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL(qry, new Object[]{quote});
    }
    public void insertQuote(String quote){
        // The single value fills the one column, so each call adds a new row even when the text is
        // already present.
        String qry="INSERT INTO quotes VALUES(?)";
        Log.d("qry",qry);
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL(qry, new Object[]{quote});
        Log.d("msg","inserted...");
    }
}
