package com.gmail.nismurk2.android.tigersinfo;

import androidx.appcompat.app.AppCompatActivity;
import a.j.a.a_2;
import a.j.a.q;

import android.os.Bundle;

import app.ui.FavoritesFragment;

public class FavoriteActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        if (savedInstanceState == null) {
            q transaction = getSupportFragmentManager().a();
            FavoritesFragment fragment = new FavoritesFragment();
            // operation 2: replace the container's content
            ((a_2) transaction).a(R.id.container, fragment, null, 2);
            transaction.a();
        }
    }
}
