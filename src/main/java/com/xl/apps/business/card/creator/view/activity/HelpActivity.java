package com.xl.apps.business.card.creator.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.xl.apps.business.card.creator.R;
import com.xl.apps.business.card.creator.view.adapter.CustomPagerAdapter;

/**
 * Pages of help images to swipe through. Opened from the drawer ("value" true) the button closes
 * the help; on the first run it skips it.
 */
public class HelpActivity extends AppCompatActivity {

    private static final int[] HELP_IMAGES = {R.drawable.help_1, R.drawable.help_2, R.drawable.help_3};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ViewPager pager = findViewById(R.id.help_pager);
        pager.setAdapter(new CustomPagerAdapter(this, HELP_IMAGES));
        Button close = findViewById(R.id.help_close);
        close.setText(getIntent().getBooleanExtra("value", false) ? R.string.help_close : R.string.help_skip);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
