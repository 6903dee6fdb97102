package com.calvevan.hao.one;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.calvevan.hao.R;

/**
 * A screen with only its title (the activity's label) and the back icon that closes it.
 */
public class BiaoTiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biao_ti);
        ((TextView) findViewById(R.id.biaoti)).setText(getTitle());
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
