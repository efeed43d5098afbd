/*
 * Completion listener for a Firebase instance-ID task; it stores no reference to the activity and
 * ignores the task's result and failure.
 */
package app.ui;

import com.gmail.nismurk2.android.tigersinfo.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public class MainCompleteListener implements OnCompleteListener<InstanceIdResult> {
    public MainCompleteListener(MainActivity activity) {

    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
    }
}
