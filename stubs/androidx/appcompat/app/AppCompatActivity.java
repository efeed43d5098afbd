// Stand-in for AndroidX's AppCompatActivity: a fragment activity and nothing more.
package androidx.appcompat.app;

public class AppCompatActivity extends androidx.fragment.app.FragmentActivity {
}
