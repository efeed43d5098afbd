/*
 * Wraps an encoding name in an immutable value whose equality, hash and string form all come from
 * that one non-null name.
 */
package app.text.encoding;

// エンコーディングクラス
public final class Encoding {
    // 成員変数
    public final String name;   // エンコーディング名

    public Encoding(String name) {
        // 名前がnullならエラー
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {

        // 自分と同一アドレスならtrue
        if (this == o) return true;

        // 他オブジェクトがこのオブジェクト推論型で無ければfalse
        if (!(o instanceof Encoding)) return false;

        // 成員変数が同じか
        Encoding other = (Encoding) o;
        // The comparison is exact and case-sensitive, so "utf-8" and "UTF-8" count as different
        // encodings.
        return name.equals(other.name);
    }

    @Override
    public int hashCode() {
        // 名前のハッシュを定数とXOR
        return name.hashCode() ^ 0xF4243;
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
