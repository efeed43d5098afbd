package app.ui;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class MainCompleteListener implements OnCompleteListener<b.f.b.m.a_2> {
    public MainCompleteListener(MainActivity activity) {

    }

    @Override
    public void onComplete(Task<b.f.b.m.a_2> task) {
    }
}
