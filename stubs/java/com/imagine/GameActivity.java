// Stand-in for the host app's game activity, which receives the game path the wiki library hands
// over in the "extra_data" extra.
package com.imagine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String game = getIntent().getStringExtra("extra_data");
        TextView text = new TextView(this);
        text.setText("Playing: " + (game != null ? game : "(host's choice)"));
        setContentView(text);
    }
}
