/*
 * Hosts one detail fragment chosen by the "tip" extra: 1 for news, 2 for cars, 3 for motorcycles.
 * Each fragment gets the "id" extra, and the car and motorcycle fragments also get the "title"
 * extra. Any other type leaves the container empty, and the home action goes back.
 */
package rs.mobile.delta.honda.app.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import rs.mobile.delta.honda.app.R;

public class DetaljiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_details);
        Intent intent = getIntent();
        // getExtras() must not be null; a missing id or tip falls back to 0, and tip 0 adds no
        // fragment.
        int id = intent.getExtras().getInt("id", 0);
        int type = intent.getExtras().getInt("tip", 0);
        String title = intent.getStringExtra("title");

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            switch (type) {
                case 1:
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, AktuelnostiDetailsFragment.newInstance(id))
                            .commit();
                    break;
                case 3:
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, MotoDetailsFragment.newInstance(id, title))
                            .commit();
                    break;
                case 2:
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, AutoDetailsFragment.newInstance(id, title))
                            .commit();
                    break;
                default:
                    break;

            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates nothing itself, but returns true so the menu is still shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
