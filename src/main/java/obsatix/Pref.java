/*
 * Wraps the Ramazon preferences file to store and read one long under deductTime, which reads as
 * 900_000 until something is saved.
 */
package obsatix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    private SharedPreferences _pref;
    private SharedPreferences.Editor _editorPref;

    private static final String PREF_FILE = "Ramazon";

    /**
     * The editor is kept from construction and committed in saveDeductTime, hence the suppressed
     * lint warning.
     */
    @SuppressLint("CommitPrefEdits")
	public Pref(Context cntx)
    {
        _pref = cntx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        _editorPref = _pref.edit();
    }

    public void saveDeductTime(long deductTime ) {
        _editorPref.putLong("deductTime", deductTime);
        _editorPref.commit();
    }

    public long getDeductTime() {
        return _pref.getLong("deductTime", 900_000);
    }

}
