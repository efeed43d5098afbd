// Stand-in for AndroidX's AppCompatActivity (shrunk name a.a.k.i): a fragment activity and nothing more.
package a.a.k;

public class i extends a.j.a.e_2 {
}
