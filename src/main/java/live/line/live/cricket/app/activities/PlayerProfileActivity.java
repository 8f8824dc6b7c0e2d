package live.line.live.cricket.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import live.line.live.cricket.R;
import live.line.live.cricket.utils.Connect;

/**
 * Shows the player that the extras "title" (the name) and "playerId" name: the name as the title
 * and on the screen, and the player's picture.
 */
public class PlayerProfileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);

        String name = getIntent().getStringExtra("title");
        setTitle(name);
        TextView nameText = findViewById(R.id.player_name);
        nameText.setText(name);

        ImageView image = findViewById(R.id.player_image);
        Picasso.with(this).load(Connect.GetPlayerProfile() + getIntent().getStringExtra("playerId") + ".jpg").into(image);
    }
}
