// Stand-in for a shrunk string helper (b.a.a.a.a_2): a StringBuilder that starts with the text.
package b.a.a.a;

public class a_2 {
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
