/*
 * Loads character pairs from a UTF-16LE asset into a SparseIntArray and returns each character's
 * mapped counterpart through CharConverter.convert.
 */
package tw.torrevex;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import unnamed.CharConverter;

class TraditionalToSimplifiedMap implements CharConverter {

    public final SparseIntArray charMap;

    public TraditionalToSimplifiedMap(Context context) {
        charMap = new SparseIntArray(3000);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("chinese_map.txt"),
                    StandardCharsets.UTF_16LE
                    ),512);
            char[] buf = new char[2];
            // The first character is read and dropped, so pairs start at the second one.
            reader.read();

            // Each read fills buf with the next two characters, stored as the key and its mapped
            // value.
            while (reader.read(buf)!=-1)
                charMap.put( buf[0],buf[1] );
        }

        catch (IOException ex) {
            // A read failure is only logged, and the pairs read before it stay in the map.
            Log.e("torrevex_TraditionalToSimplifiedMap", "Cannot read chinese_map.txt");
        }
    }

    @Override
    public final char convert(char key){
        // An unmapped character gives 0, SparseIntArray's default, cast to char.
        return  (char) this.charMap.get(key);
    }
}
