/*
 * Settings tab that inflates its layout and, on every start, styles and wires three buttons: two
 * open WebviewBrowser on fixed pages through the links extra and one opens PushSettingActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.gmail.nismurk2.android.tigersinfo.PushSettingActivity;
import com.gmail.nismurk2.android.tigersinfo.R;
import com.gmail.nismurk2.android.tigersinfo.WebviewBrowser;

public class SettingsFragment extends Fragment {
    public static SettingsFragment instance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        return view;
    }

    @Override
    public void onStart() {
        // Rebinding happens on each onStart, so listeners set here replace earlier ones rather
        // than stacking.
        super.onStart();

        // The buttons are found through getActivity(), not the inflated view. If getActivity() returns
        // null, this line throws.
        Button searchButton = getActivity().findViewById(R.id.buttonSearch);
        // All three buttons get the same selected-tab background.
        searchButton.setBackgroundResource(R.drawable.tabs_select_background);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WebviewBrowser.class);
                intent.putExtra("links", "https://sportsfeed.example/search/");
                // startActivity here is the fragment's, which requires the fragment to be
                // attached.
                startActivity(intent);
            }
        });
        // Found in the activity's view hierarchy like searchButton, so the same null rule applies.
        Button settingButton = getActivity().findViewById(R.id.buttonSetting);
        settingButton.setBackgroundResource(R.drawable.tabs_select_background);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This intent uses getContext() as its context, while the other two use the clicked
                // view's context.
                Intent intent = new Intent(getContext(), PushSettingActivity.class);
                startActivity(intent);
            }
        });
        // The review button opens a contact page in the in-app browser, not a store listing.
        Button reviewButton = getActivity().findViewById(R.id.buttonReview);
        reviewButton.setBackgroundResource(R.drawable.tabs_select_background);
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WebviewBrowser.class);
                intent.putExtra("links", "https://sportsfeed.example/contact/");
                startActivity(intent);
            }
        });
    }
}
