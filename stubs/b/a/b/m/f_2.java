// Stand-in for Volley's ImageLoader.ImageCache (shrunk name b.a.b.m.f_2); the app's implementation
// declares nothing, so the interface has no members.
package b.a.b.m;

public interface f_2 {
}
