/*
 * Shows the favorites screen by putting a FavoritesFragment into the layout's container the first
 * time the activity is created.
 */
package com.gmail.nismurk2.android.tigersinfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;

import app.ui.FavoritesFragment;

public class FavoriteActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FavoritesFragment fragment = new FavoritesFragment();
            // operation 2: replace the container's content
            ((BackStackRecord) transaction).doAddOp(R.id.container, fragment, null, BackStackRecord.OP_REPLACE);
            transaction.commit();
        }
    }
}
