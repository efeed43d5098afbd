// Stand-in for AndroidX's DefaultItemAnimator (shrunk name a.p.c.g_2): the RecyclerView stand-in
// animates nothing, so this only marks the choice.
package a.p.c;

import androidx.recyclerview.widget.RecyclerView;

public class g_2 extends RecyclerView.ItemAnimator {
}
