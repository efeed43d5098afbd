/*
 * Keeps one show record per ad type (a count, the last shown day and a dismissed flag) in memory,
 * mirrored to a private SharedPreferences file. The constructor loads each stored entry from a
 * value of the form count,day,dismissed. save writes the whole map back in that same form. Records
 * pass through getRecord and putRecord, and putRecord drops null or empty keys.
 */
package ad.showcount;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class AdShowCounter {

    public SharedPreferences prefs = null;
    public Map<String, ShowRecord> counts = new HashMap<>();

    public AdShowCounter(Context context) {
        prefs = context.getSharedPreferences("adg_adshowcounts_prefs", Context.MODE_PRIVATE);

        counts.clear();
        HashMap records = (HashMap) prefs.getAll();
        for (Object obj : records.keySet()) {
            String key = (String) obj;
            // Each stored value must be a String, so the file is expected to hold only the entries
            // that save writes.
            String value = (String) records.get(key);
            String[] datas = value.split(",");

            // Values that don't split into exactly three parts are skipped. For example
            // "3,120,false" gives count 3, day 120, not dismissed, while a non-numeric count or
            // day throws NumberFormatException.
            if(datas.length==3) {
                int count = Integer.valueOf(datas[0]).intValue();
                int day = Integer.valueOf(datas[1]).intValue();
                boolean dismissed = Boolean.valueOf(datas[2]).booleanValue();
                this.updateRecord(key, count, day, dismissed);
            }

        }

    }

    public void updateRecord(String adType, int count, int day, boolean dismissed) {
        ShowRecord record = this.getRecord(adType);
        if(record==null) {
            record = new ShowRecord(count, day, dismissed);
            this.putRecord(adType, record);
        } else {
            // An existing record is changed in place, so callers holding it see the new values.
            record.showCount = count;
            record.lastShownDay = day;
            record.dismissed = dismissed;
            this.putRecord(adType, record);
        }
    }

    public void save() {
        SharedPreferences.Editor editor = prefs.edit();
        for( String key : counts.keySet()) {
            ShowRecord r = this.getRecord(key);
            // Writes every key in counts, including ones loaded at startup and not updated since.
            editor.putString(key, r.showCount+","+r.lastShownDay+","+r.dismissed);
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public final ShowRecord getRecord(String adType) {
        if (counts.containsKey(adType)) {
            return counts.get(adType);
        } else {
            return null;
        }
    }

    public void putRecord(String key, ShowRecord value) {
        if(key!=null && key.length()>0) {
            counts.put(key, value);
        }
    }

    public class ShowRecord {
        public int showCount = 0;
        public int lastShownDay = 0;
        public boolean dismissed = false;
        public ShowRecord(int count, int day, boolean dismissed) {
            this.showCount = count;
            this.lastShownDay = day;
            this.dismissed = dismissed;
        }
    }


}
