/*
 * Launcher activity that hosts one LiveScoreFragment filling the screen and passes on the intent's
 * "dataPath" extra under the same key as the fragment's argument.
 */
package live.line.live.cricket.app.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.telvirel.score.LiveScoreFragment;

/**
 * The launcher: shows the live score of the match that its intent's "dataPath" extra names.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("dataPath", getIntent().getStringExtra("dataPath"));
            LiveScoreFragment fragment = new LiveScoreFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
