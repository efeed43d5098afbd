// Stand-in for AndroidX's DefaultItemAnimator: the RecyclerView stand-in animates nothing, so this
// only marks the choice.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
