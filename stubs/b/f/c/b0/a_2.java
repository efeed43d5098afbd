// Stand-in for Gson's JsonReader (shrunk name b.f.c.b0.a_2): a com.google.gson.stream.JsonReader whose
// public flag b_4 asks for lenient parsing (the parser applies it).
package b.f.c.b0;

import com.google.gson.stream.JsonReader;

import java.io.Reader;

public class a_2 extends JsonReader {
    /** Lenient parsing wanted. */
    public boolean b_4;

    public a_2(Reader in) {
        super(in);
    }
}
