package app.ui;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;

public class MainCompleteListener implements b.f.a.b.k.c_2<b.f.b.m.a_2> {
    public MainCompleteListener(MainActivity activity) {

    }

    @Override
    public void a(b.f.a.b.k.g_2<b.f.b.m.a_2> task) {
    }
}
